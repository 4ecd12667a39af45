/*
 * Loads the goods list for GoodsAffiliateActivity without touching any views. It records the
 * outcome only in products and pageState, then starts the category load through loadCategories
 * once goods have arrived.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class AffiliateRefreshCallback extends net.afinal.f.a_2<Object> {

    final GoodsAffiliateActivity affiliateActivity;

    AffiliateRefreshCallback(GoodsAffiliateActivity activity) {
        this.affiliateActivity = activity;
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
            TokenRefresher.refreshTokenPost(affiliateActivity.context);
        }
        affiliateActivity.pageState = 3;
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        // pageState starts at 5 and drops to 4 when the response is null or parses to no products.
        // loadCategories runs in both cases.
        affiliateActivity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            affiliateActivity.products = JsonParser.parseProducts(t
                    .toString());
            if (affiliateActivity.products == null
                    || affiliateActivity.products.size() == 0) {
                affiliateActivity.pageState = 4;
            }
        } else {
            affiliateActivity.pageState = 4;
        }
        affiliateActivity.loadCategories();
        super.a(t);
    }
}
