/*
 * Handles the shipment-submit reply for SubmitShipmentActivity, with a loading dialog covering the
 * request. The message of any parsed reply is shown. On "Success", broadcasts with the order-all,
 * deliver-wait and order-search actions are sent, and then the activity finishes.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class SubmitShipmentCallback extends a_2<Object>{
	final SubmitShipmentActivity activity;
	SubmitShipmentCallback(SubmitShipmentActivity activity){
		this.activity = activity;
	}
	// 请求开始
	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		LoadingDialogs.showLoading(activity);
		super.a();
	}
	
	// 请求失败
	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code："+errorNo);
		// A 401 starts a token refresh, and the network-error toast is still shown after it.
		if(errorNo == 401 ){
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}
	
	// 请求成功
	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			AppUtils.showToast(message.getContent());
			// Putting the literal first makes a missing type count as not successful instead of
			// throwing.
			if ("Success".equals(message.getType())) {
				Intent intentAll = new Intent("czy.ACTION_ORDER_ALL");
				activity.sendBroadcast(intentAll);

				Intent intentDelivery = new Intent("czy.ACTION_DELIVER_WAIT");
				activity.sendBroadcast(intentDelivery);

				Intent intent = new Intent("czy.ACTION_ORDER_SEARCH");
				activity.sendBroadcast(intent);

				activity.finish();
			}
				
		} else {
			// A null body is reported the same way as a network failure.
			AppUtils.showToastResId(R.string.abnormal_network);
		}
		super.a(t);
	}
}
