/*
 * Loads the category tree into CategoryActivity.categories and reports the outcome through
 * pageState. A response that parses to a list sets pageState to 5, and a null response or a null
 * parse sets it to 4. The error override refreshes the token on 401 through refreshTokenPost.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class CategoryListCallback extends net.afinal.f.a_2<Object> {
	final CategoryActivity activity;

	CategoryListCallback(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		} else if (errorNo == 200) {
			activity.pageState = 5;
		}
		// This assignment runs for every status, so the error override always leaves pageState at
		// 3.
		activity.pageState = 3;
	}

	@Override
	public void a(Object t) {
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			activity.categories = JsonParser.parseCategories(t.toString());
			if (activity.categories != null) {
                AppUtils.logMessage("返回：" + activity.categories.size());				
			} else {
				activity.pageState = 4;
			}
		} else {
			activity.pageState = 4;
		}
		super.a(t);
	}
}
