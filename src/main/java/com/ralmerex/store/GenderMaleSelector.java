/*
 * Action-sheet item that sets EmployeeEditActivity's sex code to "1" and shows the male label in
 * sexText.
 */
package com.ralmerex.store;

import com.ralmerex.myview.ActionSheet;

class GenderMaleSelector implements ActionSheet.OnItemClickListener {
	final EmployeeEditActivity activity;

	GenderMaleSelector(EmployeeEditActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void onClick(int which) {
		activity.sex = "1";
		activity.sexText.setText("男");
	}
}
