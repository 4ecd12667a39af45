package com.ralmerex.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralmerex.model.Cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新已失效商品
 * 
 * 
 */
class CartUpdateReceiver extends BroadcastReceiver {
	final CartActivity activity;

	CartUpdateReceiver(CartActivity cartActivity) {
		this.activity = cartActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_CART")) {
			// The broadcast is ignored until the cart has been loaded.
			if (activity.carts == null) {
				return;
			}

			// When every cart is selected, everything is cleared and the empty view is shown.
			if (activity.carts.size() == activity.selectedCarts.size()) {
				for (int i = 0; i < activity.carts.size(); i++) {
					if (activity.countDownTimers.get(i) != null) {
						(activity.countDownTimers.get(i)).cancel();
					}
				}
				activity.countDownTimers.clear();
				activity.carts.clear();
				activity.selectedCarts.clear();
				activity.totalAmount = 0;
				activity.totalPriceView.setText("￥0.00");
				activity.loadingPage.showEmpty();
			} else {
				// This iterates a copy because activity.carts shrinks inside the loop; timers use
				// the copy's index. Every timer stops, because the map is cleared below and the
				// rows that stay get new ones.
				List<Cart> cacheCarts = new ArrayList<Cart>(activity.carts);
				for (int i = 0; i < cacheCarts.size(); i++) {
					if (cacheCarts.get(i).getIsOk() == 1) {// 1表示已失效
						activity.carts.remove(cacheCarts.get(i));
					}
					if (activity.countDownTimers.get(i) != null) {
						(activity.countDownTimers.get(i)).cancel();
					}
				}
				activity.countDownTimers.clear();
				// Both branches reset the selection and the total to zero.
				activity.selectedCarts.clear();
				activity.totalAmount = 0;
				activity.totalPriceView.setText("￥0.00");
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
