/*
 * Applies a load-more page when its delayed message arrives. It ends the list's loading footer,
 * parses the stored payload and appends it to activity.products. An empty page restores pageIndex
 * and stops further loading; a page shorter than pageSize is appended but also marks the end.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class GoodsLoadMoreHandler extends Handler {
    final GoodsPageCallback callback;
    private final Object t;

    GoodsLoadMoreHandler(GoodsPageCallback pageCallback, Object obj) {
        this.callback = pageCallback;
        this.t = obj;
    }

    @Override
    public void handleMessage(Message msg) {
        this.callback.activity.contentView.finishLoading();
        List<Product> loadList = JsonParser.parseProducts(this.t.toString());
        if (loadList == null || loadList.size() == 0) {
            this.callback.activity.contentView.setHasMoreData(false);
            // The page number rolls back so the next load-more asks for the same page again.
            this.callback.activity.pageIndex = this.callback.activity.previousPage;
            AppUtils.showToast("已经加载完全部商品");
            return;
        }
        this.callback.activity.products.addAll(loadList);
        this.callback.activity.goodsAdapter.setData(this.callback.activity.products);
        this.callback.activity.goodsAdapter.notifyDataSetChanged();
        // Example: with pageSize 10, a page of 6 items is the last one.
        if (loadList.size() < this.callback.activity.pageSize) {
            AppUtils.showToast("已经加载完全部商品");
            this.callback.activity.contentView.setHasMoreData(false);
            return;
        }
        this.callback.activity.contentView.setHasMoreData(true);
    }
}
