/*
 * Restarts GoodsSearchActivity's search on the "czy.ACTION_GOODS_SEARCH" broadcast. It sets
 * loadMode to -3, resets paging to page 1 and calls loadData; other actions are ignored.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsSearchReceiver extends BroadcastReceiver {

	final GoodsSearchActivity	goodsSearchActivity;

	GoodsSearchReceiver(GoodsSearchActivity activity) {
		this.goodsSearchActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("czy.ACTION_GOODS_SEARCH")) {
			goodsSearchActivity.loadMode = -3;
			goodsSearchActivity.pageIndex = 1;
			goodsSearchActivity.previousPage = 1;
			goodsSearchActivity.loadData();
		}
	}
}
