/*
 * Forwards select-all changes to selectAll only while the box is pressed, so setChecked calls made
 * by code while it is not pressed change nothing.
 */
package com.ralmerex.cart;

import android.widget.CompoundButton;

import com.ralmerex.util.AppUtils;

class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
	public CheckAllListener(CartFragment object) {
		fragment = object;
	}

	private final CartFragment fragment;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppUtils.logMessage(">>>>cbAll");
		if (buttonView.isPressed()) {
			fragment.selectAll(isChecked);
		}
	}
}
