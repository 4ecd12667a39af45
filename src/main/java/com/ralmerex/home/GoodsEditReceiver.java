/*
 * Listens for the "czy.ACTION_GOODS_EDIT" broadcast. It resets GoodsOffActivity's paging to page 1
 * and requests goods again in load mode 0; other actions are ignored.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsEditReceiver extends BroadcastReceiver {

    final GoodsOffActivity goodsOffActivity;

    GoodsEditReceiver(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("czy.ACTION_GOODS_EDIT")) {
            // loadMode is set on the activity first, because requestGoods is passed that field.
            goodsOffActivity.loadMode = 0;
            goodsOffActivity.pageIndex = 1;
            goodsOffActivity.previousPage = 1;
            goodsOffActivity.requestGoods(goodsOffActivity.loadMode);
        }
    }
}
