/*
 * Handles the reply to moving one product out of the search results, either into the warehouse or
 * onto the shelf. Dialog, 401 token refresh and network-error handling match
 * SearchGoodsDeleteCallback. On a "Success" ResultMessage it broadcasts the change, toasts the
 * direction of the move, removes the product from activity.products and hides the refresh layout
 * when none remain.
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

class SearchGoodsMoveCallback extends net.afinal.f.a_2<Object> {

	private final Product product;
	final GoodsSearchActivity activity;
	// 0: goods go to the warehouse, otherwise they go on sale
	private final int position;
	
	SearchGoodsMoveCallback(GoodsSearchActivity activity, int position, Product product) {
		this.activity = activity;
		this.position = position;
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
			if(rt.getType().equals("Success")){
				// storeArea 0 picks czy.ACTION_GOODS_EDIT, the action StoreGoodsEditReceiver and
				// ShareGoodsEditReceiver reload on; other values send czy.ACTION_GOODS_AFF.
				if(activity.storeArea == 0){
					activity.sendBroadcast(new Intent("czy.ACTION_GOODS_EDIT"));
				}else{
					activity.sendBroadcast(new Intent("czy.ACTION_GOODS_AFF"));
				}
				if(position == 0){
					AppUtils.showToast("商品已放入仓库");
				}else{
					AppUtils.showToast("商品已上架");
				}
				activity.products.remove(product);
				activity.goodsAdapter.setProducts(activity.products);
				if(activity.products == null || activity.products.size() == 0){
					activity.refreshLayout.setVisibility(View.GONE);
				}else{
					activity.refreshLayout.setVisibility(View.VISIBLE);
				}
			}else{
				// A non-success type leaves the list untouched and shows the message's own content
				// text.
				AppUtils.showToast(rt.getContent());
			}
		}
		super.a(result);
	}
}
