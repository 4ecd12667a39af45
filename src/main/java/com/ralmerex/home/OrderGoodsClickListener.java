/*
 * Opens GoodsInfoActivity for a tapped goods row of the order shown in OrderInfoActivity and
 * passes the goods name and id. It does this only while AppUtils reports a network connection, and
 * otherwise shows the not_network toast.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralmerex.goods.GoodsInfoActivity;
import com.ralmerex.myview.LinearLayoutForListView;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class OrderGoodsClickListener implements LinearLayoutForListView.OnItemClickListener {
    final OrderInfoActivity owner;

    OrderGoodsClickListener(OrderInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, Object object) {
        // Without a connection no screen opens, and the return is skipped so the toast below runs.
        if (AppUtils.isNetworkConnected()) {
            Intent intent = new Intent(this.owner, GoodsInfoActivity.class);
            // position indexes order.getItemlist(), so the rows must follow that list's order.
            intent.putExtra("goods_name", this.owner.order.getItemlist().get(position).getGoods_name());
            intent.putExtra("goods_id", this.owner.order.getItemlist().get(position).getGoods_id());
            this.owner.startActivity(intent);
            return;
        }
        AppUtils.showToastResId(R.string.not_network);
    }
}
