/*
 * Runs 1500 ms after ListPageCallback posts it and appends the stored load-more response to the
 * payment-wait list. The footer is closed first, then the parsed page is added to owner.orders and
 * the adapter is given the combined list.
 */
package com.ralmerex.home.order;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

/**
 * 带返回结果列表页翻页handler
 */
class ListPageHandler extends Handler {
	final ListPageCallback callback;
	private final Object response;
	ListPageHandler(ListPageCallback ltbs,Object ponse){
		callback=ltbs;
		response=ponse;
	}
	@Override
	public void handleMessage(Message msg) {
		// The footer is closed before parsing, so it stops even when the page is empty.
		callback.owner.listView.finishLoading();
		List<Order> orders= JsonParser.parseOrders(response.toString());
		if (orders != null&&orders.size()!=0) {
			callback.owner.orders.addAll(orders);
			callback.owner.adapter.setOrders(callback.owner.orders);
			// Only the new page's size decides whether more exists: with pageSize 10, 4 new orders
			// turn load-more off and show the end toast.
			if (orders.size() >= callback.owner.pageSize) {
				callback.owner.listView.setHasMoreData(true);
			} else {
				callback.owner.listView.setHasMoreData(false);
				AppUtils.showToast("已经加载完全部订单");
			}
		} else {
			callback.owner.listView.setHasMoreData(false);
			// An empty page gives back the page number that was advanced for it.
			callback.owner.pageIndex = callback.owner.previousPage;
			AppUtils.showToast("已经加载完全部订单");
		}
	}

}
