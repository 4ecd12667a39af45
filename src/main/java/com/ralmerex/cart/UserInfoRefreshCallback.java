/*
 * Handles the asynchronous user info refresh: a loading dialog covers the request, a 401 starts a
 * token refresh, and success stores the user and rewrites the header views.
 */
package com.ralmerex.cart;

import android.text.TextUtils;

import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ImageLoader;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.http.HttpCallback;

class UserInfoRefreshCallback extends HttpCallback<Object> {
	final ShopFragment shop;
	
	UserInfoRefreshCallback(final ShopFragment fragment){
		this.shop = fragment;
	}
	
	@Override
	public void onStart() {
		LoadingDialogs.showLoading(shop.getActivity());
		super.onStart();
	}
	
	@Override
	public void onFailure(int errorNo, Object strMsg) {
		// The dialog is dismissed on failure and success alike.
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		if (401 == errorNo) {
			// This uses refreshToken, not refreshTokenPost as the loading callbacks do.
			TokenRefresher.refreshToken(shop.getActivity());
		}
	}

	@Override
	public void onSuccess(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			shop.user = JsonParser.fromJsonObject(t, MusUsersEntity.class);
			// This writes to views built in createSuccessView, so the success view must exist
			// first. The shop name is shown as returned, without the user-name fallback.
			if (null != shop.user) {
				shop.userNameView.setText(shop.user.getUserName());
				shop.shopNameView.setText(shop.user.getShopName());
				if (!TextUtils.isEmpty(shop.user.getShopLogo())) {
					ImageLoader asyncImageLoader = new ImageLoader();
					asyncImageLoader.loadImage(shop.shopLogo, shop.user.getShopLogo());
				}
			}
		}
	}
}
