/*
 * Opens BankEditActivity from the bank selection screen, tagging the intent with a "flag" extra of
 * -3 so that screen receives this fixed value.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;

class AddBankClickListener implements View.OnClickListener {
	final BankSelectActivity activity;

	AddBankClickListener(BankSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent _Intent = new Intent(activity, BankEditActivity.class);
		_Intent.putExtra("flag", -3);
		activity.startActivity(_Intent);
	}
}
