/*
 * Opens OrderInfoActivity for a tapped search result. It passes the order_id and the
 * czy.ACTION_ORDER_SEARCH action, and also the item_id when the stored type preference is -4.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppPrefs;

class OrderSearchItemClickListener implements AdapterView.OnItemClickListener {
    final OrderSearchActivity owner;

    OrderSearchItemClickListener(OrderSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.owner, OrderInfoActivity.class);
        intent.putExtra("order_id", this.owner.orders.get(position).getOrder_id());
        // The preference lookup defaults to -1, so item_id is added only when "type" is stored as
        // exactly -4.
        if (AppPrefs.getInt("type", -1) == -4) {
            intent.putExtra("item_id", this.owner.orders.get(position).getItem_id());
        }
        intent.putExtra("action", "czy.ACTION_ORDER_SEARCH");
        this.owner.startActivity(intent);
    }
}
