/*
 * Loads the goods list for GoodsOffActivity without touching any views. It records the outcome
 * only in products and pageState, then starts the category load with loadCategories.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class GoodsOffRefreshCallback extends net.afinal.f.a_2<Object> {

    final GoodsOffActivity goodsOffActivity;

    GoodsOffRefreshCallback(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        // A 401 code triggers refreshTokenPost. The error path sets pageState to 3 and does not
        // load categories.
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(goodsOffActivity.context);
        }
        goodsOffActivity.pageState = 3;
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        // pageState starts at 5 and drops to 4 when the response is null or parses to no products.
        // loadCategories runs either way.
        goodsOffActivity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            goodsOffActivity.products = JsonParser.parseProducts(t
                    .toString());
            if (goodsOffActivity.products == null
                    || goodsOffActivity.products.size() == 0) {
                goodsOffActivity.pageState = 4;
            }
        } else {
            goodsOffActivity.pageState = 4;
        }
        goodsOffActivity.loadCategories();
        super.a(t);
    }
}
