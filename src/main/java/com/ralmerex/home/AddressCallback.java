/*
 * Handles the reply to the address-list request for SubmitShipmentActivity. On success it parses
 * the body into the activity's addresses and picks one as activity.address. On failure it records
 * an error state, and a 401 also starts a token refresh.
 */
package com.ralmerex.home;

import com.ralmerex.model.Address;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

/**
 * 加载地址的回调
 * 
 */
class AddressCallback extends a_2<Object> {
	final SubmitShipmentActivity activity;

	AddressCallback(SubmitShipmentActivity activity) {
		this.activity = activity;
	}

	// 请求失败
	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}

		// pageState becomes 3 on failure and 5 on any completed response, whatever the body holds.
		activity.pageState = 3;
		super.a(errorNo, strMsg);
	}

	// 请求成功
	@Override
	public void a(Object t) {
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.addresses = JsonParser.parseAddresses(t.toString());
			// A null or empty list leaves activity.address as it was.
			if (activity.addresses != null && activity.addresses.size() != 0) {
				for (int i = 0; i < activity.addresses.size(); i++) {
					// The first entry with is_default equal to 1 is chosen, and the loop stops
					// there.
					if (activity.addresses.get(i).getIs_default() == 1) {
						activity.address = activity.addresses.get(i);
						break;
					}
				}
				// If no entry is flagged, the first one is used; for example, flags [0, 0] pick
				// index 0.
				if(activity.address== null ){
					activity.address = activity.addresses.get(0);
				}
				AppUtils.logMessage("返回："+activity.addresses.size());
			}
		}
		super.a(t);
	}
}
