/*
 * Loads bank cards for WithdrawalsActivity and chooses the card to use. pageState becomes 3 on
 * error and 5 once any result arrives, even a null or empty one.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class WithdrawalsBankListCallback extends a_2<Object> {

	final WithdrawalsActivity activity;

	WithdrawalsBankListCallback(WithdrawalsActivity act) {
		activity = act;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}
		activity.pageState = 3;

		super.a(errorNo, strMsg);
	}// 返回异常处理

	@Override
	public void a(Object t) {
		activity.pageState = 5;

		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.banks = JsonParser.parseBanks(t.toString());
			// The first card with is_default 1 wins. For example, flags 0, 1, 1 pick index 1.
			if (activity.banks != null && activity.banks.size() != 0) {
				for (int i = 0; i < activity.banks.size(); i++) {
					if (activity.banks.get(i).getIs_default() == 1) {
						activity.bank = activity.banks.get(i);
						break;
					}
				}
				// With no default card, the first card is used, but only if bank is still null
				// from earlier.
				if (activity.bank == null) {
					activity.bank = activity.banks.get(0);
				}
				AppUtils.logMessage("返回：" + activity.banks.size());
			}
		}
		super.a(t);
	}// 返回成功处理

}
