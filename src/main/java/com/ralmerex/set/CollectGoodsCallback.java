/*
 * Reports the result of adding a goods item to the user's collection. A "Success" type shows a
 * fixed success toast, any other type shows the server's content text, and a null body shows a
 * data-error toast. An error number shows a network toast, after a token refresh when it is 401.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 收藏商品Callback
 * 
 * 
 */
class CollectGoodsCallback extends a_2<Object> {
	final CartActivity activity;

	CollectGoodsCallback(CartActivity cartActivity) {
		this.activity = cartActivity;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// The loading dialog opened by the no-argument override is dismissed first in both result
		// overrides, so it closes on errors too.
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object obj) {
		LoadingDialogs.dismiss();

		if (obj != null) {
			AppUtils.logMessage("返回结果：" + obj.toString());
			ResultMessage result = JsonParser.fromJsonObject(obj,
					ResultMessage.class);
			if (result.getType().equals("Success")) {
				AppUtils.showToast("商品收藏成功");
			} else {
				AppUtils.showToast(result.getContent());
			}
		} else {
			AppUtils.showToast("数据异常，商品收藏失败");
		}
	}
}
