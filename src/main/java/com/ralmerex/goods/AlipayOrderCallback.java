/*
 * Requests a signed Alipay order for the payment screen and starts the payment off the main
 * thread. A loading dialog is shown when the no-argument override runs and is dismissed on every
 * error or response path, and a 401 error refreshes the token. The response's orderSpec and sign
 * fields are joined into one order string and handed to AlipayRunnable on a new thread.
 */
package com.ralmerex.goods;

import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayOrderCallback extends net.afinal.f.a_2<Object> {
	final OrderPayActivity activity;

	AlipayOrderCallback(OrderPayActivity activity) {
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
			try {
				JSONObject jsonObject = new JSONObject(response.toString());
				if (jsonObject != null) {
					String orderInfo = jsonObject.getString("orderSpec");
					String sign = jsonObject.getString("sign");
					// The signature is appended in quotes and sign_type is fixed to RSA, e.g.
					// orderSpec a="1" with sign xyz becomes a="1"&sign="xyz"&sign_type="RSA".
					orderInfo += "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
					Runnable payRunnable = new AlipayRunnable(this, orderInfo);
					// PayTask.pay blocks until the payment ends, so it runs on its own thread and
					// the result comes back through the activity's handler.
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} else {
					AppUtils.showToast("支付失败！");
				}
			} catch (JSONException e) {
				AppUtils.showToast("支付失败！");
				e.printStackTrace();
			}
			super.a(response);
		} else {
			LoadingDialogs.dismiss();
			AppUtils.showToast("支付失败！");
		}
	}
}
