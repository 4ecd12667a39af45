/*
 * Action-sheet item that sets EmployeeEditActivity's sex code to "0" and shows the undisclosed
 * label in sexText.
 */
package com.ralmerex.store;

import com.ralmerex.myview.ActionSheet;

class GenderSecretSelector implements ActionSheet.OnItemClickListener {
	final EmployeeEditActivity activity;

	GenderSecretSelector(EmployeeEditActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void onClick(int which) {
		activity.sex = "0";
		activity.sexText.setText("保密");
	}
}
