/*
 * Handles the response to a shelf-status change for one product in GoodsOffActivity. A "Success"
 * ResultMessage removes the product from the current list, while any other type shows the server's
 * content text. targetStatus only picks the success toast: 0 gives the moved-to-warehouse message,
 * and any other value gives the on-shelf message.
 */
package com.ralmerex.home;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class GoodsOffShelveCallback extends net.afinal.f.a_2<Object> {

    final GoodsOffActivity goodsOffActivity;
    private final int      targetStatus;
    private final Product  product;

    GoodsOffShelveCallback(GoodsOffActivity activity, int targetStatus,
            Product product) {
        this.goodsOffActivity = activity;
        this.targetStatus = targetStatus;
        this.product = product;
    }

    @Override
    public void a() {
        // Shows the shared loading dialog, which both response overrides below dismiss first.
        LoadingDialogs.showLoading(goodsOffActivity);
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        // A 401 code also calls TokenRefresher.refreshToken, but the network error toast is shown
        // for every code.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(goodsOffActivity.context);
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
                if (targetStatus == 0) {
                    AppUtils.showToast("商品已放入仓库");
                } else {
                    AppUtils.showToast("商品已上架");
                }
                // The product leaves the list whichever way it was moved. The adapter gets the
                // shorter list, and an emptied list sets pageState to 4 and shows the empty view.
                goodsOffActivity.products.remove(product);
                goodsOffActivity.adapter
                        .setProducts(goodsOffActivity.products);
                if (goodsOffActivity.products == null
                        || goodsOffActivity.products.size() == 0) {
                    goodsOffActivity.pageState = 4;
                    goodsOffActivity.loadingPage.showEmpty();
                }
            } else {
                AppUtils.showToast(message.getContent());
            }
        }
        super.a(t);
    }
}
