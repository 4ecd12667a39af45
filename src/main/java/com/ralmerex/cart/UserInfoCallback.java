/*
 * Handles the loading-time user info response: it sets the state that getPageState reads and
 * stores the parsed user.
 */
package com.ralmerex.cart;

import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;

import net.afinal.http.HttpCallback;

class UserInfoCallback extends HttpCallback<Object> {

final ShopFragment shop;

UserInfoCallback(ShopFragment shop){
	this.shop = shop;
}
	@Override
	public void onFailure(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (401 == errorNo) {
			TokenRefresher.refreshTokenPost(shop.getActivity());
		}
		// 3 maps to ERROR; a 401 also starts a token refresh first.
		shop.state = 3;
	}

	@Override
	public void onSuccess(Object t) {
		// Success is set even for a null body, and user then stays as it was.
		shop.state = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			shop.user = JsonParser.fromJsonObject(t,
					MusUsersEntity.class);
		}
	}
}
