/*
 * Reports the outcome of a payment to the payment screen. On Success it toasts a message that
 * matches payFlag, closes the pay or recharge screen or opens the order list, removes the stored
 * payFlag and finishes; otherwise it toasts the server's content text. A loading dialog spans the
 * request, and a 401 error refreshes the token.
 */
package com.ralmerex.goods;

import android.content.Intent;

import com.ralmerex.home.PlateformOrderActivity;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.store.MyPayActivity;
import com.ralmerex.store.MyRechargeActivity;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class PayResultCallback extends net.afinal.f.a_2<Object> {
	final OrderPayActivity activity;

	PayResultCallback(OrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object response) {
		if (response != null) {
			AppUtils.logMessage(">>>" + response.toString());
			LoadingDialogs.dismiss();
			ResultMessage result = JsonParser.fromJsonObject(response, ResultMessage.class);
			// Success is compared from the literal side, so a null type falls into the failure
			// branch.
			if ("Success".equals(result.getType())) {
				// For mypay the toast reports a payment and for myRecharge a recharge; any other
				// value is treated as an order payment and opens the order list with type -1 in
				// preferences.
				if (activity.payFlag.equals("mypay")) {
					AppUtils.showToast("付款成功");
					ActivityStack.getInstance().finishActivity(MyPayActivity.class);
				} else if (activity.payFlag.equals("myRecharge")) {//我的充值
					AppUtils.showToast("充值成功");
					ActivityStack.getInstance().finishActivity(MyRechargeActivity.class);
				} else {
					AppUtils.showToast("订单付款成功");
					Intent intent = new Intent(activity, PlateformOrderActivity.class);
					AppPrefs.setInt("type", -1);
					intent.putExtra("title", "我的订单");
					activity.startActivity(intent);
				}
				AppPrefs.remove("payFlag");
				activity.finish();
			} else {
				AppUtils.showToast(result.getContent());
			}
			super.a(response);
		}
	}
}
