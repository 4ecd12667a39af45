/*
 * Drives the cancel-order request for OrderSearchActivity. A loading dialog is shown at the start
 * and dismissed on either outcome. The order list reloads only when the reply's type is "Success".
 * A 401 starts a token refresh instead of showing the no-network toast.
 */
package com.ralmerex.home;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 取消订单回调
 *
 */
class CancelOrderCallback extends a_2<Object> {
	final OrderSearchActivity activity;

	CancelOrderCallback(OrderSearchActivity activity) {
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
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		} else {
			AppUtils.showToastResId(R.string.not_network);
		}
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
			// Any other type, or a null body, shows the generic cancel-failed toast rather than
			// the server's message.
			if (message.getType().equals("Success")) {
				activity.reloadOrders();

				AppUtils.showToast(message.getContent());
			} else {
				AppUtils.showToast("取消订单失败！");
			}

		} else {
			AppUtils.showToast("取消订单失败！");
		}
		super.a(t);
	}
}
