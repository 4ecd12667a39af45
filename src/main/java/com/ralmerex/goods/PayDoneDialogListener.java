/*
 * Closes the order-pay screen when the payment-done dialog is confirmed, and clears the stored
 * payFlag. Only flags other than "mypay" and "myRecharge" first open OrderInfoActivity for the
 * current orderId.
 */
package com.ralmerex.goods;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.home.OrderInfoActivity;

class PayDoneDialogListener implements DialogInterface.OnClickListener {

    final OrderPayActivity activity;

    PayDoneDialogListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.payFlag.equals("mypay") && !activity.payFlag.equals("myRecharge")) {
            activity.startActivity(new Intent(activity, OrderInfoActivity.class).putExtra("order_id", activity.orderId));
        }
        AppPrefs.remove("payFlag");
        activity.finish();
        dialog.dismiss();
    }
}
