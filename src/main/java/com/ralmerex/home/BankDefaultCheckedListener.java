/*
 * Mirrors a checkbox into BankEditActivity.isDefault as an int flag, 1 when checked and 0 when
 * unchecked.
 */
package com.ralmerex.home;

import android.widget.CompoundButton;

class BankDefaultCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final BankEditActivity activity;

	BankDefaultCheckedListener(BankEditActivity act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the button's own checked state instead of the isChecked argument.
		if (buttonView.isChecked()) {
			activity.isDefault = 1;
		} else {
			activity.isDefault = 0;
		}
	}
}
