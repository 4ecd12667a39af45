/*
 * Refreshes PaymentWaitFragment when the czy.ACTION_PAYMENT_WAIT broadcast arrives. It reloads the
 * whole page unless state is 5, in which case it resets only the list.
 */
package com.ralmerex.home.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PaymentStatusReceiver extends BroadcastReceiver {
	
	final PaymentWaitFragment fragment;

	PaymentStatusReceiver(PaymentWaitFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_PAYMENT_WAIT")) {
			// 未加载成功时重新加载页面，否则只重置列表
			if (fragment.state != 5) {
				fragment.reload();
			} else {
				fragment.reloadOrders();
			}
		}
	}

}
