/*
 * Reloads the bank card list for the selection screen and pushes it into the existing adapter. An
 * error status, a null response, or a null or empty parsed list all switch the loading page to its
 * empty view. A 401 status also refreshes the token first.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class BankListRefreshCallback extends net.afinal.f.a_2<Object> {
	final BankSelectActivity activity;

	BankListRefreshCallback(BankSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		activity.loadingPage.showEmpty();
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.banks = JsonParser.parseBanks(t.toString());
			// Only a non-null list with at least one card reaches the adapter; otherwise the
			// adapter is not updated.
			if (activity.banks != null && activity.banks.size() > 0) {				
				activity.adapter.setBanks(activity.banks);
				activity.adapter.notifyDataSetChanged();
				AppUtils.logMessage("返回：" + activity.banks.size());
			} else {
				activity.loadingPage.showEmpty();				
			}
		} else {
			activity.loadingPage.showEmpty();
		}
		super.a(t);
	}
}
