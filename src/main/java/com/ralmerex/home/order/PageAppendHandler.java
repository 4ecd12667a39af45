/*
 * Appends a load-more page to OrderListFragment when its message arrives, which OrderPageCallback
 * posts 1500 ms after the response. It stops the list's load indicator, parses the stored payload
 * and adds the orders to the fragment's existing list, so that list must already be non-null from
 * an earlier load.
 */
package com.ralmerex.home.order;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class PageAppendHandler extends Handler {
    final OrderPageCallback owner;
    private final Object payload;

    PageAppendHandler(OrderPageCallback callback, Object payload) {
        this.owner = callback;
        this.payload = payload;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.owner.listView.finishLoading();
        List<Order> orders = JsonParser.parseOrders(this.payload.toString());
        // With pageSize 15, a page of 15 keeps load more on, while a page of 6 disables it with an
        // all-loaded toast.
        if ((orders != null) && (orders.size() != 0)) {
            this.owner.owner.orders.addAll(orders);
            this.owner.owner.orderAdapter.setOrders(this.owner.owner.orders);
            if (orders.size() >= this.owner.owner.pageSize) {
                this.owner.owner.listView.setHasMoreData(true);
                return;
            }
            AppUtils.showToast("已经加载完全部订单");
            this.owner.owner.listView.setHasMoreData(false);
            return;
        }
        // Nothing more to load: restore the page index of the last loaded page
        this.owner.owner.listView.setHasMoreData(false);
        this.owner.owner.pageIndex = this.owner.owner.previousPageIndex;
        AppUtils.showToast("已经加载完全部订单");
    }
}
