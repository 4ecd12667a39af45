/*
 * Parses a category list response into GoodsOffActivity's categories field, logging the result and
 * its size. On a 401 code it asks for a new token.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class GoodsOffCategoryCallback extends net.afinal.f.a_2<Object> {

    final GoodsOffActivity goodsOffActivity;

    GoodsOffCategoryCallback(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        // Only a 401 code leads to refreshTokenPost; any other code is just logged, and the
        // superclass is not called.
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(goodsOffActivity.context);
        }
    }

    @Override
    public void a(Object t) {
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            goodsOffActivity.categories = JsonParser.parseCategories(t
                    .toString());
            // parseCategories may leave categories null, so the size is logged only when a list
            // exists.
            if (goodsOffActivity.categories != null) {
                AppUtils.logMessage("返回："
                        + goodsOffActivity.categories.size());
            }
        }
        super.a(t);
    }
}
