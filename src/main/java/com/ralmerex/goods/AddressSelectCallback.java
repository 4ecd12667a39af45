/*
 * Handles an address list request for the address selection screen, storing the parsed addresses
 * on the activity without touching its adapter. On an error with code 401 it refreshes the token
 * through the POST variant, then shows a network toast.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class AddressSelectCallback extends net.afinal.f.a_2<Object> {
	final AddressSelectActivity activity;

	AddressSelectCallback(AddressSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object response) {
		// pageState becomes 5 first, then drops to 4 when the response is null or the list is null
		// or empty.
		activity.pageState = 5;
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			activity.addresses = JsonParser.parseAddresses(response.toString());
			// An empty list counts as missing data here, unlike in the refresh callback, so both
			// null and size 0 set pageState 4 and show a toast.
			if (activity.addresses == null || activity.addresses.size() == 0) {
				activity.pageState = 4;
				// 数据不存在
				AppUtils.showToast("数据不存在！");
			} else {
				AppUtils.logMessage("返回：" + activity.addresses.size());
			}
		} else {
			activity.pageState = 4;
			// 数据不存在
			AppUtils.showToast("数据不存在！");
		}
		super.a(response);
	}
}
