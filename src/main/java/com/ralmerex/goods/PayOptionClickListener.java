/*
 * Forwards every click on a payment option view to the activity's updatePayment, whichever view
 * was clicked.
 */
package com.ralmerex.goods;

import android.view.View;

class PayOptionClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    PayOptionClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updatePayment();
    }
}
