/*
 * Broadcast receiver that reloads the shop user info when a shop edit is announced.
 */
package com.ralmerex.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopEditReceiver extends BroadcastReceiver {
	final ShopFragment shop;
	
	ShopEditReceiver(ShopFragment shop){
		this.shop = shop;
	}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; the reload runs asynchronously.
			if (intent.getAction().equals("czy.ACTION_SHOP_EDIT")) {
				shop.refreshUserInfo();
			}
		}
	};
