/*
 * Stores the categories parsed from a response in GoodsStoreActivity.categories. The error-number
 * override only refreshes the token, through refreshTokenPost, and only when the number is 401.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class GoodsStoreCategoryCallback extends a_2<Object> {
    final GoodsStoreActivity owner;

    GoodsStoreCategoryCallback(GoodsStoreActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a(int errorNo, Object obj) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.owner.context);
        }
    }

    @Override
    public void a(Object t) {
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            // Whatever parseCategories returns, null included, replaces owner.categories. Only a
            // null response keeps the previous list.
            this.owner.categories = JsonParser.parseCategories(t.toString());
            if (this.owner.categories != null) {
                AppUtils.logMessage("返回：" + this.owner.categories.size());
            }
        }
        super.a(t);
    }
}
