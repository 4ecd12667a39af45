/*
 * Loads the user's addresses for the order submit screen and picks the one to ship to: the first
 * address whose is_default is 1, otherwise the first in the list.
 */
package com.ralmerex.goods;

import com.ralmerex.model.Address;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class DefaultAddressCallback extends net.afinal.f.a_2<Object> {
	final OrderSubmitActivity activity;

	DefaultAddressCallback(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// On a 401 while initialized is set, refreshes the token, reloads the address list once
		// and clears the flag, so a later 401 does not reload again.
		if (errorNo == 401 && activity.initialized) {
			TokenRefresher.refreshTokenPost(activity.context);
			activity.loadAddressList();
			activity.initialized = false;
		}
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object response) {
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			activity.addresses = JsonParser.parseAddresses(response.toString());
			if (activity.addresses != null && activity.addresses.size() != 0) {
				for (int i = 0; i < activity.addresses.size(); i++) {
					if (activity.addresses.get(i).getIs_default() == 1) {
						activity.selectedAddress = activity.addresses.get(i);
						break;
					}
				}
				// The first address is used only when no default was found and nothing was
				// selected before, so an earlier choice is kept.
				if (activity.selectedAddress == null) {
					activity.selectedAddress = activity.addresses.get(0);
				}
				AppUtils.logMessage("返回：" + activity.addresses.size());
			}
		}
		super.a(response);
	}
}
