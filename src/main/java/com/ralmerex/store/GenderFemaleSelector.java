/*
 * Action-sheet item that sets EmployeeEditActivity's sex code to "2" and shows the female label in
 * sexText.
 */
package com.ralmerex.store;

import com.ralmerex.myview.ActionSheet;

class GenderFemaleSelector implements ActionSheet.OnItemClickListener {
	final EmployeeEditActivity activity;

	GenderFemaleSelector(EmployeeEditActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void onClick(int which) {
		activity.sex = "2";
		activity.sexText.setText("女");
	}
}
