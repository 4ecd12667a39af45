/*
 * Created by OrderSearchCallback for a load-more response. It keeps the raw result and, when its
 * delayed message arrives, stops the footer loading and parses the orders. It then appends them
 * and sets the has-more flag, or rolls pageIndex back when the page is empty. It reaches the
 * activity through the callback's owner field.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

// Appends the next page of orders after the load-more delay.
class OrderSearchDelayHandler extends Handler {
    final OrderSearchCallback owner;
    private final Object result;

    OrderSearchDelayHandler(OrderSearchCallback owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.owner.listView.finishLoading();
        // The parse happens here, on the delayed message, not in the callback.
        List<Order> orders = JsonParser.parseOrders(this.result.toString());
        // A null or empty page turns load-more off and restores savedPage, so a later attempt
        // requests the same page again.
        if (orders == null || orders.size() == 0) {
            this.owner.owner.listView.setHasMoreData(false);
            this.owner.owner.pageIndex = this.owner.owner.savedPage;
            AppUtils.showToast("已经加载完全部订单");
            return;
        }
        // Appends to the existing owner.orders, then gives the adapter the same list again.
        this.owner.owner.orders.addAll(orders);
        this.owner.owner.orderAdapter.setOrders(this.owner.owner.orders);
        this.owner.owner.orderAdapter.notifyDataSetChanged();
        // A short page keeps the advanced pageIndex but turns load-more off with the end toast.
        // For example, with pageSize 10, four returned orders stop further loading.
        if (orders.size() >= this.owner.owner.pageSize) {
            this.owner.owner.listView.setHasMoreData(true);
            return;
        }
        this.owner.owner.listView.setHasMoreData(false);
        AppUtils.showToast("已经加载完全部订单");
    }
}
