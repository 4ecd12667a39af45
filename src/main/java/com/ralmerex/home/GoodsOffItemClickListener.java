/*
 * Opens GoodsInfoActivity for the tapped goods in GoodsOffActivity, passing the product's name and
 * id as the "goods_name" and "goods_id" extras. Without a network connection it only shows the
 * not_network toast and starts nothing.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class GoodsOffItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsOffActivity goodsOffActivity;

    GoodsOffItemClickListener(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            // The tapped position indexes goodsOffActivity.products directly, so the list rows
            // must stay in the same order as that list.
            Intent intent = new Intent(goodsOffActivity,
                    GoodsInfoActivity.class);
            intent.putExtra(
                    "goods_name",
                    goodsOffActivity.products.get(position)
                            .getGoods_name());
            intent.putExtra(
                    "goods_id",
                    goodsOffActivity.products.get(position)
                            .getGoods_id());
            goodsOffActivity.startActivity(intent);
        }
    }
}
