/*
 * Handles the "czy.ACTION_GOODS_AFF" broadcast for GoodsShareFragment. With state 5 it runs
 * onRefresh, which reloads page 1 into the current list; otherwise it calls reload().
 */
package com.ralmerex.home.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsShareReceiver extends BroadcastReceiver {
	final GoodsShareFragment fragment;

	GoodsShareReceiver(GoodsShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断广播是否是我们想要的广播
		if (intent.getAction().equals("czy.ACTION_GOODS_AFF")) {
			if (fragment.state != 5) {
				fragment.reload();
			} else {
				fragment.onRefresh(fragment.refreshLayout);
			}
		}
	}
}
