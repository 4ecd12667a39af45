/*
 * Applies a delayed load-more page of search results. It keeps the raw response from
 * GoodsSearchLoadCallback; when its message arrives, it parses the response and appends the
 * products to GoodsSearchActivity's list through the callback's goodsSearchActivity field.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class GoodsSearchLoadHandler extends Handler {

	final GoodsSearchLoadCallback	parentCallback;
	private final Object			response;

	GoodsSearchLoadHandler(GoodsSearchLoadCallback callback, Object response) {
		this.parentCallback = callback;
		this.response = response;
	}

	@Override
	public void handleMessage(Message msg) {
		// The footer is finished before parsing, so it stops whether or not the page has items.
		parentCallback.goodsSearchActivity.listView.finishLoading();
		List<Product> products = JsonParser.parseProducts(response.toString());
		// An empty or null page turns load-more off and rolls pageIndex back to previousPage.
		// Otherwise more data is assumed only for a full page, such as 10 of 10 but not 6 of 10.
		if (products == null || products.size() == 0) {
			parentCallback.goodsSearchActivity.listView.setHasMoreData(false);
			parentCallback.goodsSearchActivity.pageIndex = parentCallback.goodsSearchActivity.previousPage;
			AppUtils.showToast("已经加载完全部商品");
		} else {
			parentCallback.goodsSearchActivity.products.addAll(products);
			parentCallback.goodsSearchActivity.goodsAdapter.setProducts(parentCallback.goodsSearchActivity.products);
			if (products.size() >= parentCallback.goodsSearchActivity.pageSize) {
				parentCallback.goodsSearchActivity.listView.setHasMoreData(true);
			} else {
				parentCallback.goodsSearchActivity.listView.setHasMoreData(false);
			}
		}
	}
}
