/*
 * Loads the bank card list into the selection screen's banks field and records the outcome as a
 * numeric pageState, without touching any views.
 */
package com.ralmerex.home;

import com.ralmerex.util.JsonParser;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;

class BankListStateCallback extends net.afinal.f.a_2<Object> {
	final BankSelectActivity activity;

	BankListStateCallback(BankSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			// A 401 status refreshes the token through refreshTokenPost.
			TokenRefresher.refreshTokenPost(activity.context);
		}
		// pageState becomes 3 on any error, 5 after a usable list, and 4 when the response is null
		// or the parsed list is null or empty.
		activity.pageState = 3;
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.banks = JsonParser.parseBanks(t.toString());
			if (activity.banks != null && activity.banks.size() != 0) {
                AppUtils.logMessage("返回：" + activity.banks.size());				
			} else {
				activity.pageState = 4;
			}
		} else {
			activity.pageState = 4;
		}
		super.a(t);
	}
}
