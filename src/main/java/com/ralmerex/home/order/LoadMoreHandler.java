/*
 * Applies a load-more response after a delay. PageLoadCallback posts it with
 * sendEmptyMessageDelayed(0, 1500L), and handleMessage closes the loading footer, parses the raw
 * response and appends the orders to the fragment's list. A full page keeps load-more on, and a
 * shorter page turns it off with a toast. A null or empty result also sets pageIndex back to
 * lastPageIndex.
 */
package com.ralmerex.home.order;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Order;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class LoadMoreHandler extends Handler {
	
	final PageLoadCallback parent;
	private final Object t;

	LoadMoreHandler(PageLoadCallback parent, Object t) {
		super();
		this.parent = parent;
		this.t = t;
	}

	public void handleMessage(Message msg) {
		parent.fragment.listView.finishLoading();
		List<Order> tmOrders = JsonParser.parseOrders(t.toString());
		if (tmOrders != null && tmOrders.size() != 0) {
			parent.fragment.orders.addAll(tmOrders);
			parent.fragment.adapter.setOrders(parent.fragment.orders);

			// With pageSize 15, 15 rows keep load-more on; 9 rows are appended and then it stops.
			if (tmOrders.size() >= parent.fragment.pageSize) {
				parent.fragment.listView.setHasMoreData(true);
			} else {
				AppUtils.showToast("已经加载完全部订单");
				parent.fragment.listView.setHasMoreData(false);
			}
		} else {
			parent.fragment.listView.setHasMoreData(false);
			parent.fragment.pageIndex = parent.fragment.lastPageIndex;
			AppUtils.showToast("已经加载完全部订单");
		}
	}

}
