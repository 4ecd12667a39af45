/*
 * Hands a click on its view to the order-pay activity's showExitDialog, with no checks of its own.
 */
package com.ralmerex.goods;

import android.view.View;

class PayButtonClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    PayButtonClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
