/*
 * Appends a load-more page to the share list when its message is handled. ShareGoodsLoadCallback
 * builds it with the reply body and posts it with a delay. The body is parsed, added to
 * activity.products and passed to the adapter.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class SharesLoadHandler extends Handler {
	final ShareGoodsLoadCallback parent;
	private final Object body;
	
	SharesLoadHandler(ShareGoodsLoadCallback callback, Object body) {
		parent = callback;
		this.body = body;
	}

	@Override
	public void handleMessage(Message msg) {
		parent.activity.listView.finishLoading();
		List<Product> products = JsonParser.parseProducts(body.toString());
		if(products != null && products.size() != 0){
			parent.activity.products.addAll(products);
			parent.activity.goodsAdapter.setProducts(parent.activity.products);
			// A page of at least pageSize items means more may follow; e.g. with pageSize 10, a
			// page of 10 keeps load-more on and a page of 7 turns it off.
			if(products.size() >= parent.activity.pageSize){
				parent.activity.listView.setHasMoreData(true);
			}else{
				parent.activity.listView.setHasMoreData(false);
			}
		}else{
			// An empty or unparsable page turns load-more off and restores pageIndex to
			// previousPage before the toast that all goods are loaded.
			parent.activity.listView.setHasMoreData(false);
			parent.activity.pageIndex = parent.activity.previousPage;
			AppUtils.showToast("已经加载完全部商品");
		}
	}
}
