/*
 * Appends a page of orders to the fragment reached through its DeliverPageLoadCallback owner when
 * a message arrives. It stops the list's loading indicator, parses the stored payload and adds any
 * orders to the fragment's list and adapter.
 */
package com.ralmerex.home.order;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class OrderLoadHandler extends Handler {
    final DeliverPageLoadCallback owner;
    private final Object payload;

    OrderLoadHandler(DeliverPageLoadCallback callback, Object payload) {
        this.owner = callback;
        this.payload = payload;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.fragment.listView.finishLoading();
        List<Order> orders = JsonParser.parseOrders(this.payload.toString());
        // With pageSize 15, 15 parsed orders keep load more on, 6 disable it with an all-loaded
        // toast, and a null or empty parse falls through to the reset below.
        if ((orders != null) && (orders.size() != 0)) {
            this.owner.fragment.orders.addAll(orders);
            this.owner.fragment.adapter.setOrders(this.owner.fragment.orders);
            if (orders.size() >= this.owner.fragment.pageSize) {
                this.owner.fragment.listView.setHasMoreData(true);
                return;
            }
            AppUtils.showToast("已经加载完全部订单");
            this.owner.fragment.listView.setHasMoreData(false);
            return;
        }
        // Nothing more to load: restore the page index of the last loaded page
        this.owner.fragment.listView.setHasMoreData(false);
        this.owner.fragment.pageIndex = this.owner.fragment.previousPage;
        AppUtils.showToast("已经加载完全部订单");
    }
}
