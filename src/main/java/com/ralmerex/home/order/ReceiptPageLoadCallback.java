/*
 * Receives the paged order list that ReceiptWaitFragment.refreshOrders requests, and branches on
 * the fragment's requestMode: -1 is pull-to-refresh, -2 is load-more, and -3 is reset. Reset is
 * handled like refresh, except that no refresh indicator is closed. On failure it rolls pageIndex
 * back to previousPage, so the failed page is requested again next time.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

/**
 * 带返回结果的下拉刷新上拉加载callback
 */
class ReceiptPageLoadCallback extends net.afinal.f.a_2<Object> {
	final ReceiptWaitFragment fragment;
	ReceiptPageLoadCallback(ReceiptWaitFragment ts){
		fragment=ts;
	}
	@Override
	public void a(int errorNo, Object strMsg) {
		fragment.pageIndex = fragment.previousPage;
		if (fragment.requestMode == -1) {
			fragment.refreshLayout.refreshFinish(1);
		} 
		if (fragment.requestMode == -2) {
			fragment.listView.finishLoading();
		}
		if(errorNo==401){
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		if (fragment.requestMode == -1) {
			fragment.refreshLayout.refreshFinish(0);
		} 
		if (t != null) {
			// Load-more results are not applied here; they are passed, together with this
			// callback, to a PageLoadHandler whose message is delayed by 1500 ms.
			if (fragment.requestMode == -2){
				// 加载下一页数据
				new PageLoadHandler(this,t).sendEmptyMessageDelayed(0, 1500);
			}else {
				fragment.orders = JsonParser.parseOrders(t.toString());
				if (fragment.orders != null&&fragment.orders.size()>0) {
					AppUtils.logMessage("返回："+fragment.orders.size());
					// With pageSize 15, a full page of 15 orders enables load-more, and a page of
					// 14 disables it.
					if (fragment.orders.size() >= fragment.pageSize) {
						fragment.listView.setHasMoreData(true);
					} else {
						fragment.listView.setHasMoreData(false);
					}
					fragment.adapter.setOrders(fragment.orders);
				} else {
					fragment.showContent();
				}
			}
		}else {
			if (fragment.requestMode == -2) {
				fragment.pageIndex = fragment.previousPage;
				fragment.listView.finishLoading();
			}
			fragment.showContent();
		}
		super.a(t);
	}
	
}
