/*
 * Handles the reply to AprofitActivity's save request. The response and error overrides both first
 * dismiss the shared loading dialog. A non-null response is parsed into a ResultMessage and its
 * content is toasted. Only a type of exactly "Success" finishes the activity.
 */
package com.ralmerex.store;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.example.online.R;

class AprofitSaveCallback extends net.afinal.f.a_2<Object> {
	final AprofitActivity activity;

	AprofitSaveCallback(AprofitActivity aprofitActivity) {
		activity = aprofitActivity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t, ResultMessage.class);

			AppUtils.showToast(message.getContent());

			if (message.getType().equals("Success")) {
				activity.finish();
			}
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		// Shown for every error number, including 401 after the token refresh has been started.
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}
}
