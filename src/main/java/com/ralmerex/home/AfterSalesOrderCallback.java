/*
 * Loads the order for the after-sales screen and reports the outcome through the activity's
 * pageState. The state is 3 after an error, 5 when data arrived, and 4 when the body or the parsed
 * order is null. On success the code also picks out the item whose id equals the activity's
 * itemId.
 */
package com.ralmerex.home;

import com.ralmerex.model.OrderInfo;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class AfterSalesOrderCallback extends a_2<Object> {

	final AfterSalesActivity activity;

	AfterSalesOrderCallback(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// A 401 refreshes the token, but the page still ends in state 3.
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}
		activity.pageState = 3;

		super.a(errorNo, strMsg);
	}// 返回异常处理

	@Override
	public void a(Object t) {
		// Set to 5 first, then overwritten with 4 below if nothing usable came back.
		activity.pageState = 5;

		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());

			activity.orderInfo = JsonParser.fromJsonObject(t,
					OrderInfo.class);
			if (activity.orderInfo != null) {
				// The search stops at the first matching item, and if none matches, activity.order
				// keeps its previous value.
				for (int i = 0; i < activity.orderInfo.getItemlist().size(); i++) {
					if (activity.itemId == activity.orderInfo.getItemlist()
							.get(i).getItem_id()) {
						activity.order = activity.orderInfo.getItemlist()
								.get(i);
						break;
					}
				}
			} else {
				activity.pageState = 4;
			}
		} else {
			activity.pageState = 4;
		}
		super.a(t);
	}// 返回成功处理

}
