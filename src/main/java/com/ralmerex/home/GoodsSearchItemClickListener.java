/*
 * Opens GoodsInfoActivity for the tapped search result, passing the product's name and id as the
 * "goods_name" and "goods_id" extras. Without a network connection it only shows the not_network
 * toast and starts nothing.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class GoodsSearchItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsSearchActivity goodsSearchActivity;

    GoodsSearchItemClickListener(GoodsSearchActivity activity) {
        this.goodsSearchActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            // The tapped position indexes goodsSearchActivity.products directly, so the list rows
            // must stay in the same order as that list.
            Intent intent = new Intent(goodsSearchActivity,
                    GoodsInfoActivity.class);
            intent.putExtra(
                    "goods_name",
                    goodsSearchActivity.products.get(position)
                            .getGoods_name());
            intent.putExtra(
                    "goods_id",
                    goodsSearchActivity.products.get(position)
                            .getGoods_id());
            goodsSearchActivity.startActivity(intent);
        }
    }
}
