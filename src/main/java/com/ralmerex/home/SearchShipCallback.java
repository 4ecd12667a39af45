/*
 * Handles a shipping request from OrderSearchActivity, with a loading dialog spanning it. The
 * order list reloads only when the type is "Success". A null body or any failure shows the
 * network-error toast, and a 401 also starts a token refresh.
 */
package com.ralmerex.home;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class SearchShipCallback extends a_2<Object>{
	
	final OrderSearchActivity activity;
	SearchShipCallback(OrderSearchActivity activity){
		this.activity = activity;
	}
	// 请求开始
	@Override
	public void a() {
		LoadingDialogs.showLoading(activity.context);
		super.a();
	}
	
	// 请求失败
	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		if(errorNo == 401 ){
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}
	
	// 请求成功
	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			// The message is shown before the type check, so failed replies show the server's own
			// text.
			AppUtils.showToast(message.getContent());
			if(message.getType().equals("Success")){
				activity.reloadOrders();
			}	
		} else {
			AppUtils.showToastResId(R.string.abnormal_network);
		}
		super.a(t);
	}
}
