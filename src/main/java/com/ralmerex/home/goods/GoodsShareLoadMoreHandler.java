/*
 * Finishes a load-more for GoodsShareFragment when its delayed message arrives. It stops the
 * footer and parses the stored response. It then either appends the items to products or, for an
 * empty page, marks the end and rolls pageIndex back.
 */
package com.ralmerex.home.goods;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class GoodsShareLoadMoreHandler extends Handler {
	final GoodsShareListCallback callback;
	/**
	 * The raw response from GoodsShareListCallback, kept until handleMessage parses it.
	 */
	private final Object response;

	GoodsShareLoadMoreHandler(GoodsShareListCallback callback, Object response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.fragment.listView.finishLoading();
		List<Product> loadMoreList = JsonParser.parseProducts(response
				.toString());
		if (loadMoreList == null || loadMoreList.size() == 0) {
			callback.fragment.listView.setHasMoreData(false);
			// An empty page doesn't count as loaded. If page 4 returns nothing, pageIndex goes
			// back to 3.
			callback.fragment.pageIndex = callback.fragment.previousPage;
			AppUtils.showToast("已经加载完全部商品");
		} else {
			callback.fragment.products.addAll(loadMoreList);
			callback.fragment.adapter
					.setProducts(callback.fragment.products);
			// Only a full page of pageSize (15) items keeps load-more on; 6 new items turn it off.
			if (loadMoreList.size() >= callback.fragment.pageSize)
				callback.fragment.listView.setHasMoreData(true);
			else
				callback.fragment.listView.setHasMoreData(false);
		}
	}
}
