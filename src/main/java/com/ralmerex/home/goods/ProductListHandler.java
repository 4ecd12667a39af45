/*
 * Appends one page of products to GoodsListFragment when the delayed message from
 * ProductListCallback arrives. It ends the list's loading state, parses the kept response, adds a
 * non-empty page to the fragment's products and pushes the list to the adapter. A page at least
 * pageSize long keeps load-more on, a shorter one turns it off, and an empty one also turns it
 * off, restores pageIndex to previousPage and shows a toast.
 */
package com.ralmerex.home.goods;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class ProductListHandler extends Handler {


    final ProductListCallback callback;
    private final Object trunk;

    ProductListHandler(ProductListCallback callback, Object trunk) {
        this.callback = callback;
        this.trunk = trunk;
    }

    @Override
    public void handleMessage(Message msg) {
        this.callback.fragment.listView.finishLoading();
        // Parsing waits until the message arrives and uses the response captured at construction.
        List<Product> p = JsonParser.parseProducts(this.trunk.toString());
        if (p != null && p.size() != 0) {
            this.callback.fragment.products.addAll(p);
            this.callback.fragment.adapter.setProducts(this.callback.fragment.products);
            if (p.size() >= this.callback.fragment.pageSize) {
                this.callback.fragment.listView.setHasMoreData(true);
            } else {
                this.callback.fragment.listView.setHasMoreData(false);
            }
        } else {
            this.callback.fragment.listView.setHasMoreData(false);
            // Nothing new came back, so the page counter returns to the page held before the
            // load-more.
            this.callback.fragment.pageIndex = this.callback.fragment.previousPage;
            AppUtils.showToast("已经加载完全部商品");
        }
    }
}
