/*
 * Fills GoodsStoreActivity.products from a response and records the outcome in pageState, then
 * asks the activity to load categories.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class GoodsStoreLoadCallback extends a_2<Object> {
    final GoodsStoreActivity owner;

    GoodsStoreLoadCallback(GoodsStoreActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int errorNo, Object obj) {
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.owner.context);
        }
        // The error path sets pageState 3 and never calls loadCategories.
        this.owner.pageState = 3;
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        // pageState starts at 5 and drops to 4 for a null response or for a null or empty product
        // list.
        this.owner.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            this.owner.products = JsonParser.parseProducts(t.toString());
            if (this.owner.products == null || this.owner.products.size() == 0) {
                this.owner.pageState = 4;
            }
        } else {
            this.owner.pageState = 4;
        }
        // Runs for every non-error response, even an empty one, so categories are requested
        // whatever the product result.
        this.owner.loadCategories();
        super.a(t);
    }
}
