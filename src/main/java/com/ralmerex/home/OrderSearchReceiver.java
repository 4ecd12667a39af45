/*
 * Reloads OrderSearchActivity's orders when a czy.ACTION_ORDER_SEARCH broadcast arrives, such as
 * those OrderCancelCallback and OrderDeleteCallback send after a Success result.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderSearchReceiver extends BroadcastReceiver {
    final OrderSearchActivity owner;

    OrderSearchReceiver(OrderSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("czy.ACTION_ORDER_SEARCH")) {
            this.owner.reloadOrders();
        }
    }
}
