/*
 * Fills activity.categories from the result via JsonParser.parseCategories; the share screen's
 * category listeners read that list. The error override only logs the error number and calls
 * TokenRefresher.refreshTokenPost on 401, showing no toast and not calling super.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class ShareCategoryLoadCallback extends net.afinal.f.a_2<Object> {
	
	final GoodsShareActivity activity;
	
	ShareCategoryLoadCallback(GoodsShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int errorNo, Object content) {
		AppUtils.logMessage("返回code：" + errorNo);
		if(errorNo == 401){
			TokenRefresher.refreshTokenPost(activity.context);
		}
	}
	
	@Override
	public void a(Object result) {
		if(result != null){
			AppUtils.logMessage("返回结果：" + result.toString());
			activity.categories = JsonParser.parseCategories(result.toString());
			if(activity.categories != null ){
				AppUtils.logMessage("返回：" + activity.categories.size());
			}
		}
		super.a(result);
	}
}
