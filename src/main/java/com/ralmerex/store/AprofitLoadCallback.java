/*
 * Handles the reply to AprofitActivity's Aprofit request. The no-argument override logs a start
 * marker. A non-null response object is parsed into an Aprofit and stored on the activity. Error
 * number 401 starts a token refresh, and each override then delegates to the superclass.
 */
package com.ralmerex.store;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.Aprofit;

class AprofitLoadCallback extends net.afinal.f.a_2<Object> {
	final AprofitActivity activity;

	AprofitLoadCallback(AprofitActivity aprofitActivity) {
		activity = aprofitActivity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.aprofit = JsonParser.fromJsonObject(t, Aprofit.class);
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}
		super.a(errorNo, strMsg);
	}
}
