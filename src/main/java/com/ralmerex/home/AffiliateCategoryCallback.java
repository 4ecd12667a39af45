/*
 * Parses a category list response into GoodsAffiliateActivity's categories field, logging the
 * result and its size. On a 401 code it asks for a new token.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class AffiliateCategoryCallback extends net.afinal.f.a_2<Object> {

    final GoodsAffiliateActivity affiliateActivity;

    AffiliateCategoryCallback(GoodsAffiliateActivity activity) {
        this.affiliateActivity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        // Only a 401 code leads to refreshTokenPost; every other code is just logged, and this
        // override does not call the superclass.
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(affiliateActivity.context);
        }
    }

    @Override
    public void a(Object t) {
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            affiliateActivity.categories = JsonParser.parseCategories(t
                    .toString());
            // parseCategories may leave categories null, so the size is logged only when a list
            // came back.
            if (affiliateActivity.categories != null) {
                AppUtils.logMessage("返回："
                        + affiliateActivity.categories.size());
            }
        }
        super.a(t);
    }
}
