/*
 * Handles the response to deleting one product from GoodsOffActivity. It keeps that product so it
 * can drop it from the activity's list. The response is read as a ResultMessage: only a "Success"
 * type changes the list, and any other type shows the server's content text.
 */
package com.ralmerex.home;

import com.ralmerex.model.Product;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class GoodsOffDeleteCallback extends net.afinal.f.a_2<Object> {

    final GoodsOffActivity goodsOffActivity;
    private final Product        product;

    GoodsOffDeleteCallback(GoodsOffActivity activity, Product product) {
        this.goodsOffActivity = activity;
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
                AppUtils.showToast("已删除该商品");
                // The held Product instance is removed and the adapter gets the shorter list. An
                // emptied list sets pageState to 4 and shows the empty view.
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
