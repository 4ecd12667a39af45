/*
 * Handles the attribute-list response for the goods edit screen. A non-null result is parsed into
 * the activity's attrs list, and when parsing yields a list the activity builds its attribute
 * views from it; a null response or a null parse only shows a toast and builds nothing.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class AttrLoadCallback extends net.afinal.f.a_2<Object> {
	final EditGoodsActivity activity;

	AttrLoadCallback(EditGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		// A 401 status refreshes the token first, but the error toast is shown for every status.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToast("获取属性异常，请重新添加！");
	}

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.attrs = JsonParser.parseAttrs(t.toString());
			if (activity.attrs != null) {
				AppUtils.logMessage("返回：" + activity.attrs.size());
				activity.buildAttrViews();
			} else {
				AppUtils.showToast("没有获取到属性");
			}
		} else {
			AppUtils.showToast("没有获取到属性");
		}
		super.a(t);
	}
}
