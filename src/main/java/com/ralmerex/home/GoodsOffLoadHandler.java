/*
 * Applies a delayed load-more page for GoodsOffActivity. It keeps the raw response from
 * GoodsOffLoadCallback; when its message arrives, it parses the response and appends the products
 * to the activity's existing list through the callback's goodsOffActivity field.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class GoodsOffLoadHandler extends Handler {

    final GoodsOffLoadCallback parentCallback;
    private final Object       response;

    GoodsOffLoadHandler(GoodsOffLoadCallback callback, Object response) {
        this.parentCallback = callback;
        this.response = response;
    }

    @Override
    public void handleMessage(Message msg) {
        // The footer is finished before parsing, so it stops whether or not the page has items.
        parentCallback.goodsOffActivity.contentList.finishLoading();
        List<Product> products = JsonParser.parseProducts(response
                .toString());
        // An empty or null page turns load-more off and rolls pageIndex back to previousPage.
        // Otherwise more data is assumed only when the page holds at least pageSize items, for
        // example 20 of 20 but not 5 of 20.
        if (products == null || products.size() == 0) {
            parentCallback.goodsOffActivity.contentList
                    .setHasMoreData(false);
            parentCallback.goodsOffActivity.pageIndex = parentCallback.goodsOffActivity.previousPage;
            AppUtils.showToast("已经加载完全部商品");
        } else {
            parentCallback.goodsOffActivity.products.addAll(products);
            parentCallback.goodsOffActivity.adapter
                    .setProducts(parentCallback.goodsOffActivity.products);
            if (products.size() >= parentCallback.goodsOffActivity.pageSize) {
                parentCallback.goodsOffActivity.contentList
                        .setHasMoreData(true);
            } else {
                parentCallback.goodsOffActivity.contentList
                        .setHasMoreData(false);
            }
        }
    }
}
