package com.ralmerex.home.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.model.Order;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment owner;

    OrderListItemClickListener(OrderListFragment arg1) {
        this.owner = arg1;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        Intent localIntent = new Intent(this.owner.getActivity(), OrderInfoActivity.class);
        localIntent.putExtra("order_id", ((Order) this.owner.orders.get(paramInt)).getOrder_id());
        localIntent.putExtra("action", "czy.ACTION_ORDER_ALL");
        if (AppPrefs.getInt2("type", -1) == -4) {
            localIntent.putExtra("item_id", ((Order) this.owner.orders.get(paramInt)).getItem_id());
        }
        this.owner.startActivity(localIntent);
    }
}
