/*
 * Drives the delete-order request for OrderSearchActivity. A loading dialog spans the request. A
 * "Success" reply reloads the orders and shows the server's message, and any other reply or an
 * empty body shows a delete-failed toast.
 */
package com.ralmerex.home;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class DeleteOrderCallback extends a_2<Object>{
	
	final OrderSearchActivity activity;
	DeleteOrderCallback(OrderSearchActivity activity){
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
		// The network-error toast appears on every failure, including a 401 that also starts a
		// token refresh.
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
