/*
 * Handles the receipt-wait broadcast: the fragment is fully reloaded unless its state is 5, in
 * which case resetAndRefresh refreshes the list.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 更新订单广播接收机
 */
class OrderRefreshReceiver extends BroadcastReceiver {
	final ReceiptWaitFragment fragment;
	OrderRefreshReceiver(ReceiptWaitFragment at){
		fragment=at;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_RECEIVED_WAIT")) {
			if (fragment.state != 5) {
				fragment.reload();
			} else {
				fragment.resetAndRefresh();
			}
		}
	}
}
