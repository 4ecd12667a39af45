/*
 * Records the outcome of a products request in activity.pageState and activity.products, then
 * calls activity.loadCategories(), so the category request follows this one. The error override
 * sets the error state and loads no categories.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class ShareGoodsInitCallback extends net.afinal.f.a_2<Object> {
	final GoodsShareActivity activity;
	
	ShareGoodsInitCallback(GoodsShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
	}
	
	@Override
	public void a(int errorNo, Object content) {
		if(errorNo == 401){
			TokenRefresher.refreshTokenPost(activity.context);
		}
		// 3: error page
		activity.pageState = 3;
		super.a(errorNo, content);
	}
	
	@Override
	public void a(Object result) {
		// 5: page loaded successfully, 4: empty page
		activity.pageState = 5;
		if(result != null){
			AppUtils.logMessage("返回结果：" + result.toString());
			activity.products = JsonParser.parseProducts(result.toString());
			if(activity.products == null || activity.products.size() == 0){
				activity.pageState = 4;
			}
		}else{
			activity.pageState = 4;
		}
		activity.loadCategories();
		super.a(result);
	}
}
