/*
 * Refreshes an OrderListFragment when a broadcast with the order-list action arrives.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderListRefreshReceiver extends BroadcastReceiver {
    final OrderListFragment owner;

    OrderListRefreshReceiver(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("czy.ACTION_ORDER_ALL")) {
            // A fragment whose state is not 5 gets a full reload(); only state 5 takes the lighter
            // reloadOrders() path.
            if (this.owner.state != 5) {
                this.owner.reload();
                return;
            }
            this.owner.reloadOrders();
        }
    }
}
