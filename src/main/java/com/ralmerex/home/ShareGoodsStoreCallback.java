/*
 * Handles the reply to moving a shared product into the warehouse. The no-argument override shows
 * a loading dialog. The error override dismisses it, refreshes the token on 401 and shows a
 * network-error toast. The result override applies a "Success" ResultMessage to the list.
 */
package com.ralmerex.home;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class ShareGoodsStoreCallback extends net.afinal.f.a_2<Object> {

	private final Product product;
	final GoodsShareActivity activity;
	
	ShareGoodsStoreCallback(GoodsShareActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	@Override
	public void a(int errorNo, Object content) {
		LoadingDialogs.dismiss();
		if(errorNo == 401){
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, content);
	}
	
	@Override
	public void a(Object result) {
		LoadingDialogs.dismiss();
		if(result != null){
			AppUtils.logMessage("返回结果：" + result.toString());
			ResultMessage rt = JsonParser.fromJsonObject(result, ResultMessage.class);
			// On success the product leaves activity.products and the adapter is refreshed, and an
			// emptied list shows the empty view; any other type shows the message content and
			// leaves the list alone.
			if(rt.getType().equals("Success")){
				AppUtils.showToast("商品已放入仓库");
				activity.products.remove(product);
				activity.goodsAdapter.setProducts(activity.products);
				if(activity.products == null || activity.products.size() == 0){
					// 4: empty page
					activity.pageState = 4;
					activity.loadingPage.showEmpty();
				}
			}else{
				AppUtils.showToast(rt.getContent());
			}
		}
		super.a(result);
	}
}
