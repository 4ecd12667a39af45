/*
 * Opens the order detail screen for the tapped order, once the network check passes, passing the
 * order id and the czy.ACTION_ORDER_FINISH action string as extras.
 */
package com.ralmerex.home.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class CompletedItemClickListener implements AdapterView.OnItemClickListener {

    final CompletedOrderFragment fragment;

    CompletedItemClickListener(CompletedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToastResId(R.string.not_network);
        } else {
            Intent intent = new Intent(fragment.getActivity(), OrderInfoActivity.class);
            intent.putExtra("action", "czy.ACTION_ORDER_FINISH");
            // position indexes fragment.orders directly, so that list must match the rows the list
            // view shows.
            intent.putExtra("order_id", fragment.orders.get(position).getOrder_id());

            // The item id is added only when the stored type is -4, the same value that selects
            // GetSalesPage in CompletedOrderFragment; -1 is the default when no type is stored.
            if (AppPrefs.getInt("type", -1) == -4) {
                intent.putExtra("item_id", fragment.orders.get(position).getItem_id());
            }

            fragment.startActivity(intent);
        }
    }
}
