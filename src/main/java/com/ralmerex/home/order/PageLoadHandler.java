/*
 * Runs after its 1500 ms delay and appends a receipt-wait load-more response to
 * callback.fragment.orders. The footer is closed first, then the adapter gets the combined list.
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
class PageLoadHandler extends Handler {
	final ReceiptPageLoadCallback callback;
	private final Object response;
	PageLoadHandler(ReceiptPageLoadCallback ltbs,Object ponse){
		callback=ltbs;
		response=ponse;
	}
	@Override
	public void handleMessage(Message msg) {
		// Closing first means the footer stops even when the response holds no orders.
		callback.fragment.listView.finishLoading();
		List<Order> orders= JsonParser.parseOrders(response.toString());
		if (orders != null&&orders.size()!=0) {
			callback.fragment.orders.addAll(orders);
			callback.fragment.adapter.setOrders(callback.fragment.orders);
			// Only the size of the new page counts: pageSize 10 and 6 new orders ends paging and
			// shows the all-loaded toast.
			if (orders.size() >= callback.fragment.pageSize) {
				callback.fragment.listView.setHasMoreData(true);
			} else {
				callback.fragment.listView.setHasMoreData(false);
				AppUtils.showToast("已经加载完全部订单");
			}
		} else {
			callback.fragment.listView.setHasMoreData(false);
			// An empty page puts pageIndex back to previousPage, so the counter does not move past
			// the last page.
			callback.fragment.pageIndex = callback.fragment.previousPage;
			AppUtils.showToast("已经加载完全部订单");
		}
	}

}
