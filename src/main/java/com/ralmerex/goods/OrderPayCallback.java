/*
 * Handles an offline payment request from the payment screen. On Success it reminds the user of
 * the 30-minute limit, then, by payFlag, closes the pay or recharge screen or opens the order
 * list, removes the stored payFlag and finishes. Any other result says the order does not allow
 * offline payment. Errors dismiss the loading dialog, refresh the token on 401 and show a network
 * toast.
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

class OrderPayCallback extends net.afinal.f.a_2<Object> {
	final OrderPayActivity activity;

	OrderPayCallback(OrderPayActivity activity) {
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
				AppUtils.showToast("请于30分钟内完成订单，超时将自动取消订单");
				// payFlag mypay and myRecharge close those screens through ActivityStack; any
				// other value, such as orderpay, opens the order list with type -1 saved in
				// preferences.
				if (activity.payFlag.equals("mypay")) {
					ActivityStack.getInstance().finishActivity(MyPayActivity.class);
				} else if (activity.payFlag.equals("myRecharge")) {//我的充值
					ActivityStack.getInstance().finishActivity(MyRechargeActivity.class);
				} else {
					Intent intent = new Intent(activity, PlateformOrderActivity.class);
					AppPrefs.setInt("type", -1);
					intent.putExtra("title", "我的订单");
					activity.startActivity(intent);
				}
				// The stored payFlag is removed on every Success path, whichever branch ran above.
				AppPrefs.remove("payFlag");
				activity.finish();
			} else {
				AppUtils.showToast("该订单不支持线下支付");
			}
			super.a(response);
		}
	}
}
