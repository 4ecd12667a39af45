/*
 * Loads goods attributes for AddGoodsActivity. A body is parsed into activity.attrs, and a
 * non-null list triggers buildAttrViews. A null body or null list only shows a no-attributes
 * toast.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class GoodsAttributeListCallback extends a_2<Object> {

	final AddGoodsActivity activity;

	GoodsAttributeListCallback(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		// A 401 refreshes the token, and the error toast asks the user to add again in every case.
		// This error override does not call super.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToast("获取属性异常，请重新添加！");
	}// 返回异常处理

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
	}// 返回成功处理

}
