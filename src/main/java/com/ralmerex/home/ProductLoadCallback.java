/*
 * Loads one product into EditGoodsActivity.product. An error status shows a network error toast
 * and closes the screen, refreshing the token first on 401. A null response closes the screen with
 * a not-found toast.
 */
package com.ralmerex.home;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class ProductLoadCallback extends net.afinal.f.a_2<Object> {
	final EditGoodsActivity activity;

	ProductLoadCallback(EditGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshTokenPost(activity.context);
		}		
		AppUtils.showToastResId(R.string.abnormal_network);
		activity.finish();
	}

	@Override
	public void a(Object t) {
		 if (t != null) {
			// Only the product field is set here; nothing in this callback updates the views from
			// the product.
			activity.product = JsonParser.fromJsonObject(t, Product.class);
			AppUtils.logMessage("返回结果：" + t.toString());
		} else {
			activity.finish();
			AppUtils.showToast("该商品不存在！");
		}
	}
}
