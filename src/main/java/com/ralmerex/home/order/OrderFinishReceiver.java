/*
 * Refreshes a completed-order fragment when the order-finish broadcast arrives.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderFinishReceiver extends BroadcastReceiver {

    final CompletedOrderFragment fragment;

    OrderFinishReceiver(CompletedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals("czy.ACTION_ORDER_FINISH")) {
            // The fragment's state when the broadcast arrives picks the reload, with 5 taking
            // reloadOrders.
            if (fragment.state != 5) {
                fragment.reload();
            } else {
                fragment.reloadOrders();
            }
        }
    }
}
