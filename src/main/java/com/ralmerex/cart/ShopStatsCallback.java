/*
 * Handles the shop statistics response: success parses it into the fragment's report, and a 401
 * failure starts a token refresh; page state is left unchanged.
 */
package com.ralmerex.cart;

import com.ralmerex.model.Report;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.http.HttpCallback;

class ShopStatsCallback extends HttpCallback<Object> {
	final ShopFragment shop;
	
	ShopStatsCallback(final ShopFragment fragment){
		this.shop = fragment;
	}
	
	@Override
	public void onFailure(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (401 == errorNo) {
			TokenRefresher.refreshTokenPost(shop.getActivity());
		}
	}

	@Override
	public void onSuccess(Object t) {
		if (t != null) {
			// A null result leaves the previous report in place.
			shop.report = JsonParser.fromJsonObject(t, Report.class);
			AppUtils.logMessage("返回结果：" + t.toString());
		}
	}
}
