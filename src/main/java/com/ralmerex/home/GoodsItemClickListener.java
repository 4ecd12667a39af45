/*
 * Opens the goods detail screen for a tapped list row and passes the product's name and id as
 * extras. With no network connection it only shows a toast.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsActivity activity;

    GoodsItemClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        // The target is named by a class-name string, so a rename of that class is not caught at
        // compile time.
        Intent intent = new Intent().setClassName(this.activity, "com.ralmerex.goods.GoodsInfoActivity");
        intent.putExtra("goods_name", this.activity.products.get(position).getGoods_name());
        intent.putExtra("goods_id", this.activity.products.get(position).getGoods_id());
        this.activity.startActivity(intent);
    }
}
