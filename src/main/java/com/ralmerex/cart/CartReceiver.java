/*
 * On the cart broadcast action, if the fragment shows a loaded list (state 5), clears its timers,
 * lines, selection and total, then calls reloadCart. In any other state it only logs.
 */
package com.ralmerex.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralmerex.util.AppUtils;

class CartReceiver extends BroadcastReceiver {
	public CartReceiver(CartFragment object) {
		fragment = object;
	}

	private final CartFragment fragment;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_CART")) {
			if (fragment.state == 5) {
				// 刷新
				for (int i = 0; i < fragment.carts.size(); i++) {
					// Timers are cancelled before carts is cleared, because the loop runs to
					// carts.size().
					if (fragment.expireTimers.get(i) != null) {
						fragment.expireTimers.get(i).cancel();
					}
				}
				fragment.expireTimers.clear();
				fragment.carts.clear();
				fragment.selectedCarts.clear();
				fragment.totalPrice = 0;
				fragment.totalPriceView.setText("￥0.00");
				fragment.reloadCart();
			} else {
				AppUtils.logMessage(">>>show");
			}
		}
	}
}
