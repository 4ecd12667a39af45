/*
 * Handles the add-to-favorites request for the goods detail screen. The favorite icon is made
 * unclickable and a loading dialog is shown when the no-argument override runs, and both are
 * restored on error or response, so taps are ignored while a request is pending. A 401 error also
 * refreshes the token.
 */
package com.ralmerex.goods;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class FavoriteCallback extends net.afinal.f.a_2<Object> {
	final GoodsInfoActivity activity;

	FavoriteCallback(GoodsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.collectionIcon.setClickable(false);
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		activity.collectionIcon.setClickable(true);
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		// Unlike most callbacks here, this error override does not call super.
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object response) {
		activity.collectionIcon.setClickable(true);
		LoadingDialogs.dismiss();
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			ResultMessage result = JsonParser.fromJsonObject(response, ResultMessage.class);
			if (result.getType().equals("Success")) {
				AppUtils.showToast("商品收藏成功");
			} else {
				// A non-Success result shows the server's own content text instead of a fixed
				// message.
				AppUtils.showToast(result.getContent());
			}
		} else {
			AppUtils.showToast("商品收藏失败");
		}
	}
}
