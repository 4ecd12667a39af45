/*
 * Handles the address list request for the address selection screen. On an error it refreshes the
 * token when the code is 401 and shows a network toast. On a response it parses the addresses into
 * the activity and pushes them into its adapter for redrawing.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class AddressRefreshCallback extends net.afinal.f.a_2<Object> {
	final AddressSelectActivity activity;

	AddressRefreshCallback(AddressSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object response) {
		// pageState is set to 5 before parsing and drops to 4 only when there is no response or
		// parsing yields null, so an empty list stays at 5.
		activity.pageState = 5;
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			activity.addresses = JsonParser.parseAddresses(response.toString());
			if (activity.addresses == null) {
				activity.pageState = 4;
				// 数据不存在
			} else {
				activity.adapter.setAddresses(activity.addresses);
				activity.adapter.notifyDataSetChanged();
				AppUtils.logMessage("返回：" + activity.addresses.size());
			}
		} else {
			activity.pageState = 4;
			// 数据不存在
		}
		super.a(response);
	}
}
