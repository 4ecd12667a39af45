/*
 * Reloads the store goods list from page 1 as a first load when czy.ACTION_GOODS_EDIT arrives; the
 * search screen's delete and move callbacks send that action when storeArea is 0.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StoreGoodsEditReceiver extends BroadcastReceiver{
	final GoodsStoreActivity activity;
	
	StoreGoodsEditReceiver(GoodsStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("czy.ACTION_GOODS_EDIT")){
			activity.loadMode = 0;
			activity.pageIndex = 1;
			activity.previousPage = 1;
			activity.loadProducts(activity.loadMode);
		}
	}
}
