/*
 * Records the outcome of the receipt-wait first-page request in fragment.state. A failure gives 3.
 * A non-empty parsed order list gives 5. A null response or no orders gives 4.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

/**
 * 首页加载回调
 */
class FirstPageCallback extends net.afinal.f.a_2<Object> {
	final ReceiptWaitFragment fragment;
	FirstPageCallback(ReceiptWaitFragment ts){
		fragment=ts;
	}
	@Override
	public void a(int errorNo, Object strMsg) {
		// Only a 401 refreshes the token; every error sets state 3.
		if(errorNo==401){
			TokenRefresher.refreshTokenPost(fragment.getActivity());
		}
		fragment.state = 3;
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		// State 5 is set first and lowered to 4 below when the parsed list is null or empty.
		fragment.state = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果："+t.toString());
			fragment.orders = JsonParser.parseOrders(t.toString());
			if (fragment.orders != null&&fragment.orders.size()>0) {
				AppUtils.logMessage("返回："+fragment.orders.size());
			} else {
				fragment.state = 4;
			}
		}else {
			fragment.state = 4;
		}
		super.a(t);
	}
}
