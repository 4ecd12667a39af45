/*
 * Reloads the goods detail whenever a czy.ACTION_GOODS_INFO broadcast arrives, and ignores any
 * other action delivered to it.
 */
package com.ralmerex.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsInfoReceiver extends BroadcastReceiver {

    final GoodsInfoActivity activity;

    GoodsInfoReceiver(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("czy.ACTION_GOODS_INFO")) {
            activity.requestGoodsDetail();
        }
    }
}
