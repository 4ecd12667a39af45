/*
 * Reports the outcome of adding a cart item to favorites. a() shows a loading dialog, and both
 * a(Object) and a(int, Object) dismiss it before showing a toast.
 */
package com.ralmerex.cart;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class FavoriteCallback extends a_2<Object> {

	final CartFragment fragment;

	FavoriteCallback(CartFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void a() {

		LoadingDialogs.showLoading(fragment.getActivity());
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {

		LoadingDialogs.dismiss();

		AppUtils.logMessage("返回code：" + errorNo);

		if (errorNo == 401) {

			TokenRefresher.refreshToken(fragment.getActivity());
		}
		// Every error code, 401 included, ends with the network-error toast.
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object t) {

		LoadingDialogs.dismiss();
		if (t != null) {

			AppUtils.logMessage("返回结果：" + t.toString());

			ResultMessage message = JsonParser
					.fromJsonObject(t, ResultMessage.class);
			// A type of exactly "Success" shows the success toast; any other type shows the
			// server's content text.
			if (message.getType().equals("Success")) {
				AppUtils.showToast("商品收藏成功");
			} else {
				AppUtils.showToast(message.getContent());
			}

		} else {
			AppUtils.showToast("数据异常，商品收藏失败");
		}
	}

}
