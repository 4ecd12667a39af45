/*
 * Reloads the affiliate goods list when it receives the goods edit broadcast, which
 * EditGoodsResponseListener sends after a successful edit. Paging is reset to page 1 and
 * requestGoods is called with load mode 0.
 */
package com.ralmerex.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsAffiliateEditReceiver extends BroadcastReceiver {
    final GoodsAffiliateActivity activity;

    GoodsAffiliateEditReceiver(GoodsAffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals("czy.ACTION_GOODS_EDIT")) {
            this.activity.loadMode = 0;
            this.activity.pageIndex = 1;
            this.activity.previousPage = 1;
            this.activity.requestGoods(this.activity.loadMode);
        }
    }
}
