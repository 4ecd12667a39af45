/*
 * Completes refresh and load-more requests for PaymentWaitFragment, with requestMode -1 closing
 * the refresh header and -2 going through ListPageHandler after a 1500 ms delay. Other modes
 * replace owner.orders with the parsed page and update the adapter.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

/**
 * 带返回结果的下拉刷新上拉加载callback
 * 
 */
class ListPageCallback extends net.afinal.f.a_2<Object> {
	final PaymentWaitFragment owner;// 持有对外部类的一个引用
	ListPageCallback(PaymentWaitFragment ots){
		owner=ots;
	}
	@Override
	public void a(int errorNo, Object strMsg) {
		// A failed request rolls the page counter back, so retrying fetches the same page.
		owner.pageIndex = owner.previousPage;
		if (owner.requestMode == -1) {
			owner.refreshLayout.refreshFinish(1);
		} 
		if (owner.requestMode == -2) {
			owner.listView.finishLoading();
		}
		if(errorNo==401){
			TokenRefresher.refreshToken(owner.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		if (owner.requestMode == -1) {
			owner.refreshLayout.refreshFinish(0);
		} 
		if (t != null) {
			// The load-more response is not parsed here. ListPageHandler parses it and appends it
			// later.
			if (owner.requestMode == -2){
				// 加载下一页数据
				new ListPageHandler(this,t).sendEmptyMessageDelayed(0, 1500);
			}else {
				owner.orders = JsonParser.parseOrders(t.toString());
				if (owner.orders != null&&owner.orders.size()>0) {
					AppUtils.logMessage("返回："+owner.orders.size());
					owner.adapter.setOrders(owner.orders);
					// With pageSize 10, a page of 10 keeps load-more enabled and a page of 3 turns
					// it off.
					if (owner.orders.size() >= owner.pageSize) {
						owner.listView.setHasMoreData(true);
					} else {
						owner.listView.setHasMoreData(false);
					}
				} else {
					owner.showContent();
				}
			}
		}else {
			// A null load-more response restores previousPage and closes the footer before falling
			// back to showContent.
			if (owner.requestMode == -2) {
				owner.pageIndex = owner.previousPage;
				owner.listView.finishLoading();
			}
			owner.showContent();
		}
		super.a(t);
	}
	
}
