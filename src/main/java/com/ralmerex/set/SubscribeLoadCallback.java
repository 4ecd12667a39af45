/*
 * Loads one Subscribe into SubscribeEditActivity by parsing t into activity.subscribe and
 * recording the outcome in pageState. The error override handles only code 401, calling
 * TokenRefresher.refreshTokenPost with the activity's context. Any other code changes nothing, so
 * pageState keeps whatever value it had before.
 */
package com.ralmerex.set;

import com.ralmerex.model.Subscribe;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import net.afinal.f.a_2;

class SubscribeLoadCallback extends a_2<Object> {
	final SubscribeEditActivity activity;

	SubscribeLoadCallback(SubscribeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		// pageState starts at 5. A null parse makes it 3, while a null t leaves it 5 and subscribe
		// unchanged.
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.subscribe = JsonParser.fromJsonObject(t,
					Subscribe.class);
			if (activity.subscribe == null) {
				activity.pageState = 3;
			}
		}
		super.a(t);
	}
	
	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
			return;
		}
	}
}
