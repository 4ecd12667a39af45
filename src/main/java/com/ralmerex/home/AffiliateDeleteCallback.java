/*
 * Handles the response to deleting one product from GoodsAffiliateActivity. It keeps that product
 * so it can drop it from the activity's list. The response is read as a ResultMessage: only a
 * "Success" type changes the list, and any other type shows the server's content text as a toast.
 */
package com.ralmerex.home;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class AffiliateDeleteCallback extends net.afinal.f.a_2<Object> {

    final GoodsAffiliateActivity affiliateActivity;
    private final Product        product;

    AffiliateDeleteCallback(GoodsAffiliateActivity activity, Product product) {
        this.affiliateActivity = activity;
        this.product = product;
    }

    @Override
    public void a() {
        // Shows the shared loading dialog; both response overrides below dismiss it first.
        LoadingDialogs.showLoading(affiliateActivity);
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        // A 401 code also triggers TokenRefresher.refreshToken, but the network error toast is
        // shown for every code.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(affiliateActivity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        LoadingDialogs.dismiss();
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage message = JsonParser
                    .fromJsonObject(t, ResultMessage.class);
            if (message.getType().equals("Success")) {
                AppUtils.showToast("已删除该商品");
                // Removes the held Product instance, then hands the shorter list back to the
                // adapter. When the list becomes empty, pageState is set to 4 and the loading page
                // shows its empty view.
                affiliateActivity.products.remove(product);
                affiliateActivity.adapter
                        .setProducts(affiliateActivity.products);
                if (affiliateActivity.products == null
                        || affiliateActivity.products.size() == 0) {
                    affiliateActivity.pageState = 4;
                    affiliateActivity.loadingPage.showEmpty();
                }
            } else {
                AppUtils.showToast(message.getContent());
            }
        }
        super.a(t);
    }
}
