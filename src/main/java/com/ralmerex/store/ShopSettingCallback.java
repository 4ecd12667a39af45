/*
 * Handles the reply to StoreSetActivity's shop-setting submission. Both outcomes dismiss the
 * loading dialog shown by submitShopSetting. A "Success" result broadcasts the new name and logo
 * and closes the activity, and any other type toasts a failure. Errors refresh the token on 401
 * before a network-error toast.
 */
package com.ralmerex.store;

import android.content.Intent;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.example.online.R;

class ShopSettingCallback extends net.afinal.f.a_2<Object> {
	final StoreSetActivity activity;

	ShopSettingCallback(StoreSetActivity storeSetActivity) {
		activity = storeSetActivity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t,
					ResultMessage.class);

			if (message.getType().equals("Success")) {
				// Receivers registered for this action get shopName from the input field and
				// shopLogo from logoPath, which is the local image path rather than the uploaded
				// Base64 data.
				Intent broadIntent = new Intent(
						"czy.ACTION_SHOP_EDIT");
				broadIntent.putExtra("shopName", activity.shopNameInput.getText().toString());
				broadIntent.putExtra("shopLogo", activity.logoPath);
				activity.sendBroadcast(broadIntent);
				activity.finish();
				AppUtils.showToast("店铺信息修改成功！");
			} else {
				AppUtils.showToast("店铺信息修改失败！");
			}
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();

		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}
}
