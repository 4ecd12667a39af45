/*
 * Sends every click on the view it is attached to on to deleteBank in the bank edit screen.
 */
package com.ralmerex.home;

import android.view.View;

class BankEditClickListener implements View.OnClickListener {
	final BankEditActivity activity;

	BankEditClickListener(BankEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteBank();
	}
}
