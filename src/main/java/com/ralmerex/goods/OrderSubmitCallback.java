/*
 * Submits an order from the order submit screen and moves on to payment on Success. The server's
 * content text is toasted for any returned result. Success stores payFlag orderpay, broadcasts a
 * cart update and opens the payment screen with the paid amount and the order id from the result
 * data. Every path that is not Success re-enables the submit button.
 */
package com.ralmerex.goods;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class OrderSubmitCallback extends net.afinal.f.a_2<Object> {
	final OrderSubmitActivity activity;

	OrderSubmitCallback(OrderSubmitActivity activity) {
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
		// Errors re-enable the submit button, dismiss loading and show a network toast without
		// calling super.
		activity.submitButton.setEnabled(true);
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object response) {
		LoadingDialogs.dismiss();
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			ResultMessage result = JsonParser.fromJsonObject(response, ResultMessage.class);
			AppUtils.showToast(result.getContent());
			if ("Success".equals(result.getType())) {
				// 下单成功
				AppPrefs.setString("payFlag", "orderpay");
				// 发送购物车广播
				activity.sendBroadcast(new Intent("czy.ACTION_CART"));
				Intent intent = new Intent(activity, OrderPayActivity.class);
				intent.putExtra("price", activity.payedAmount);
				// The result data must be a decimal integer string, e.g. "1024" becomes order id
				// 1024; anything else makes parseInt throw NumberFormatException.
				intent.putExtra("order_id", Integer.parseInt(result.getData()));
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.submitButton.setEnabled(true);
			}
			// The goods info broadcast is sent whether or not the submit succeeded.
			Intent infoIntent = new Intent("czy.ACTION_GOODS_INFO");
			activity.sendBroadcast(infoIntent);
		} else {
			activity.submitButton.setEnabled(true);
		}
		super.a(response);
	}
}
