/*
 * Receives the user-info reply for a SettingsFragment: a 401 triggers a token refresh, other
 * failures show a toast, and a non-null result is parsed into the fragment's user field.
 */
package com.ralmerex.cart;

import com.ralmerex.model.MusUsersEntity;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class SettingsUserInfoCallback extends net.afinal.f.a_2<Object> {

	final SettingsFragment fragment;

	SettingsUserInfoCallback(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(fragment.getActivity());
		} else {
			AppUtils.showToast("数据异常，获取店铺信息失败");
		}
	}

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			// Replaces user outright; no view is updated here.
			fragment.user = JsonParser.fromJsonObject(t, MusUsersEntity.class);
		} else {
			AppUtils.showToast("数据不存在！");
		}
	}
}
