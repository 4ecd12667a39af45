/*
 * Opens GoodsInfoActivity for a tapped row of the affiliate list and passes the product's name and
 * id as extras. Without a network connection it only shows a toast.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class GoodsAffiliateItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsAffiliateActivity activity;

    GoodsAffiliateItemClickListener(GoodsAffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (AppUtils.isNetworkConnected()) {
            Intent intent = new Intent(this.activity, GoodsInfoActivity.class);
            // The position indexes products directly, so the list must be in the order the rows
            // are shown.
            intent.putExtra("goods_name", this.activity.products.get(position).getGoods_name());
            intent.putExtra("goods_id", this.activity.products.get(position).getGoods_id());
            this.activity.startActivity(intent);
            return;
        }
        AppUtils.showToastResId(R.string.not_network);
    }
}
