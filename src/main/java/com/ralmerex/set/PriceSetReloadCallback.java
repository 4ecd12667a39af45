/*
 * Refreshes PriceSetActivity.subscribes from t and records the outcome in pageState, leaving
 * display to whatever reads those fields. The error override acts only on code 401, calling
 * TokenRefresher.refreshTokenPost with the activity's context. Every other code is ignored, so
 * pageState keeps its earlier value.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import net.afinal.f.a_2;

/**
 * 定价规则获取数据回调
 */

class PriceSetReloadCallback extends a_2<Object> {

	final PriceSetActivity activity;

	PriceSetReloadCallback(PriceSetActivity priceSetActivity) {
		this.activity = priceSetActivity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) { // 验证失败
			TokenRefresher.refreshTokenPost(activity.context);
			return;
		}
	}

	@Override
	public void a(Object t) {
		// Only fills subscribes and pageState; the adapter is untouched. pageState ends as 5 only
		// for a non-empty list, else 4.
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.subscribes = JsonParser.parseSubscribes(t.toString());
			if (activity.subscribes != null&&activity.subscribes.size()>0) {
				AppUtils.logMessage("返回："+activity.subscribes.size());
			}else{
				activity.pageState = 4;
			}
		}else{
			// A null t leaves subscribes holding the previous list.
			activity.pageState = 4;	
		}
		super.a(t);
	};

}
