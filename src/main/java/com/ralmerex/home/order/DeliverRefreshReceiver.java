/*
 * Handles the deliver-wait broadcast: the fragment is fully reloaded unless its state is 5, in
 * which case only its orders are reloaded.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 更新订单广播接收机
 */
class DeliverRefreshReceiver extends BroadcastReceiver {
	final DeliverWaitFragment fragment;
	DeliverRefreshReceiver(DeliverWaitFragment at){
		fragment=at;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_DELIVER_WAIT")) {
			if (fragment.state != 5) {
				fragment.reload();
			} else {
				fragment.reloadOrders();
			}
		}
	}
}
