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

    PageAppendHandler(OrderPageCallback paramOrderPageCallback, Object paramObject) {
        this.owner = paramOrderPageCallback;
        this.payload = paramObject;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        this.owner.owner.listView.finishLoading();
        List<Order> localObject = JsonParser.parseOrders(this.payload.toString());
        if ((localObject != null) && (localObject.size() != 0)) {
            this.owner.owner.orders.addAll(localObject);
            this.owner.owner.orderAdapter.setOrders(this.owner.owner.orders);
            if (localObject.size() >= this.owner.owner.pageSize) {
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
