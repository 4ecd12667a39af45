/*
 * Handles the pay-password dialog on the order-pay screen. An entered password closes and clears
 * payDialog, then passes the password to payWithMoney. Cancel only closes and clears the dialog.
 * Forget opens PaymentPwdActivity and leaves the dialog showing.
 */
package com.ralmerex.goods;

import android.content.Intent;

import com.ralmerex.util.PayPasswordView;
import com.ralmerex.set.PaymentPwdActivity;

class OrderPayPasswordListener implements PayPasswordView.PayPasswordListener {

    final OrderPayActivity activity;

    OrderPayPasswordListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        activity.payDialog.dismiss();
        activity.payDialog = null;
        activity.payWithMoney(password);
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
