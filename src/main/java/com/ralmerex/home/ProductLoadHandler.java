/*
 * Created by StoreGoodsLoadCallback with a raw load-more response. It stops the footer loading on
 * the owner's activity and parses the products. It then appends them and sets the has-more flag,
 * or, for a null or empty page, turns load-more off and rolls pageIndex back to previousPage.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

// Appends the next page of products after the load-more delay.
class ProductLoadHandler extends Handler {
    final StoreGoodsLoadCallback owner;
    private final Object data;

    ProductLoadHandler(StoreGoodsLoadCallback owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.activity.listView.finishLoading();
        List<Product> products = JsonParser.parseProducts(this.data.toString());
        if (products == null || products.size() == 0) {
            this.owner.activity.listView.setHasMoreData(false);
            // Restoring previousPage means the next load-more asks for the same page again.
            this.owner.activity.pageIndex = this.owner.activity.previousPage;
            AppUtils.showToast("已经加载完全部商品");
            return;
        }
        // Appends to the existing products list and passes the same list back to the adapter.
        this.owner.activity.products.addAll(products);
        this.owner.activity.productAdapter.setProducts(this.owner.activity.products);
        // Unlike the order and transaction handlers, a short page turns load-more off without a
        // toast. For example, with pageSize 10, seven products stop further loading silently.
        if (products.size() >= this.owner.activity.pageSize) {
            this.owner.activity.listView.setHasMoreData(true);
        } else {
            this.owner.activity.listView.setHasMoreData(false);
        }
    }
}
