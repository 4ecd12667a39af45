/*
 * Reacts to the payment password dialog. Entering a password dismisses and clears payDialog and
 * then calls withdraw with it. Cancelling only dismisses and clears the dialog, while forgetting
 * opens PaymentPwdActivity and leaves the dialog open.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.set.PaymentPwdActivity;
import com.ralmerex.util.PayPasswordView;

class WithdrawalsPwdDialogListener implements PayPasswordView.PayPasswordListener {

	final WithdrawalsActivity activity;

	WithdrawalsPwdDialogListener(WithdrawalsActivity act) {
		activity = act;
	}

	@Override
	public void onPasswordEntered(String passwordEntered) {
		activity.payDialog.dismiss();
		// Cleared so the activity holds no reference to the dismissed dialog.
		activity.payDialog = null;
		activity.withdraw(passwordEntered);
	}

	@Override
	public void onCancel() {
		activity.payDialog.dismiss();
		activity.payDialog = null;
	}

	@Override
	public void onForget() {
		activity.startActivity(new Intent(activity, PaymentPwdActivity.class));
	}

}
