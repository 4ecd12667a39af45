/*
 * Handles a request made from OrderSearchActivity, with a loading dialog while it runs. A
 * "Success" reply reloads the order list and shows the server's message. Any other reply shows a
 * failure toast. Every failure shows the network-error toast, and a 401 also starts a token
 * refresh.
 */
package com.ralmerex.home;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class SearchReceiptCallback extends a_2<Object>{
	
	final OrderSearchActivity activity;
	SearchReceiptCallback(OrderSearchActivity activity){
		this.activity = activity;
	}
	// 请求开始
	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);	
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
			// The type is dereferenced directly, so the parsed reply must carry a type field.
			if(message.getType().equals("Success")){
				activity.reloadOrders();
				AppUtils.showToast(message.getContent());
			}
			else{
				AppUtils.showToast("删除订单失败！");
			}

		} else {
			AppUtils.showToast("删除订单失败！");
		}
		super.a(t);
	}
}
