/*
 * Opens OrderInfoActivity for the tapped row of an OrderListFragment, first stopping with a
 * no-network toast when offline. The order is looked up by the clicked position in the owner's
 * orders list. That list must therefore stay in the same order as the rows the adapter shows.
 */
package com.ralmerex.home.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment owner;

    OrderListItemClickListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
            return;
        }
        Intent intent = new Intent(this.owner.getActivity(), OrderInfoActivity.class);
        intent.putExtra("order_id", this.owner.orders.get(position).getOrder_id());
        intent.putExtra("action", "czy.ACTION_ORDER_ALL");
        // Only when the stored type is -4 is the row's item_id added as well; the same value -4
        // selects the sales endpoint in ReceiptWaitFragment.
        if (AppPrefs.getInt("type", -1) == -4) {
            intent.putExtra("item_id", this.owner.orders.get(position).getItem_id());
        }
        this.owner.startActivity(intent);
    }
}
