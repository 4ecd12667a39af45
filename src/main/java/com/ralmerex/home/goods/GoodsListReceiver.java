/*
 * Handles the "czy.ACTION_GOODS_EDIT" broadcast for GoodsListFragment. When state is not 5 it
 * calls reload(); otherwise onRefresh requests page 1 again into the current list.
 */
package com.ralmerex.home.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsListReceiver extends BroadcastReceiver {
	final GoodsListFragment fragment;

	GoodsListReceiver(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_GOODS_EDIT")) {

			if (fragment.state != 5) {
				fragment.reload();
			} else {
				fragment.onRefresh(fragment.refreshLayout);
			}
		}
	}
}
