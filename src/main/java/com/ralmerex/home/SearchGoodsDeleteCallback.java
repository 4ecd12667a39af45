/*
 * Handles the reply to deleting one product from the search results. The no-argument override
 * shows a loading dialog. The override taking an error number dismisses it, calls
 * TokenRefresher.refreshToken for 401 and shows a network-error toast. The result override parses
 * a ResultMessage and acts on its type.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.view.View;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class SearchGoodsDeleteCallback extends net.afinal.f.a_2<Object> {

	private final Product product;
	final GoodsSearchActivity activity;
	
	SearchGoodsDeleteCallback(GoodsSearchActivity activity, Product product) {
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
			// On a "Success" type the product leaves activity.products, the adapter gets the
			// updated list, and the refresh layout is hidden once the list is empty; any other
			// type shows the message's content text.
			if(rt.getType().equals("Success")){
				AppUtils.showToast("已删除该商品");
				activity.products.remove(product);
				activity.goodsAdapter.setProducts(activity.products);
				if(activity.products == null || activity.products.size() == 0){
					activity.refreshLayout.setVisibility(View.GONE);
				}else{
					activity.refreshLayout.setVisibility(View.VISIBLE);
				}
				// storeArea 0 sends czy.ACTION_GOODS_EDIT, which StoreGoodsEditReceiver and
				// ShareGoodsEditReceiver reload on; other values send czy.ACTION_GOODS_AFF.
				if(activity.storeArea == 0){
					activity.sendBroadcast(new Intent("czy.ACTION_GOODS_EDIT"));
				}else{
					activity.sendBroadcast(new Intent("czy.ACTION_GOODS_AFF"));
				}
			}else{
				AppUtils.showToast(rt.getContent());
			}
		}
		super.a(result);
	}
}
