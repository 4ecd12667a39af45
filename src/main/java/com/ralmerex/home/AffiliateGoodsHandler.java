/*
 * Applies a delayed load-more page for GoodsAffiliateActivity. It keeps the raw response from
 * AffiliateGoodsCallback; when its message arrives, it parses the response and appends the
 * products to the activity's existing list, reaching the activity through the callback's
 * affiliateActivity field.
 */
package com.ralmerex.home;

import android.os.Handler;
import android.os.Message;

import com.ralmerex.model.Product;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import java.util.List;

class AffiliateGoodsHandler extends Handler {

    final AffiliateGoodsCallback parentCallback;
    private final Object         response;

    AffiliateGoodsHandler(AffiliateGoodsCallback callback, Object response) {
        this.parentCallback = callback;
        this.response = response;
    }

    @Override
    public void handleMessage(Message msg) {
        // The footer is finished before parsing, so it stops whether or not the page has items.
        parentCallback.affiliateActivity.contentList.finishLoading();
        List<Product> products = JsonParser.parseProducts(response
                .toString());
        // An empty or null page turns load-more off and rolls pageIndex back to previousPage.
        // Otherwise more data is assumed only when the page holds at least pageSize items, for
        // example 10 of 10 but not 4 of 10.
        if (products == null || products.size() == 0) {
            parentCallback.affiliateActivity.contentList
                    .setHasMoreData(false);
            parentCallback.affiliateActivity.pageIndex = parentCallback.affiliateActivity.previousPage;
            AppUtils.showToast("已经加载完全部商品");
        } else {
            parentCallback.affiliateActivity.products.addAll(products);
            parentCallback.affiliateActivity.adapter
                    .setProducts(parentCallback.affiliateActivity.products);
            if (products.size() >= parentCallback.affiliateActivity.pageSize) {
                parentCallback.affiliateActivity.contentList
                        .setHasMoreData(true);
            } else {
                parentCallback.affiliateActivity.contentList
                        .setHasMoreData(false);
            }
        }
    }
}
