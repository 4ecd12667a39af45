/*
 * Callback for a goods list request that records its outcome in activity.pageState: 3 after an
 * error, 4 when the result is null or parses to no products, and 5 otherwise. A successful parse
 * is stored in activity.products. A 401 error calls TokenRefresher.refreshTokenPost instead of
 * showing a toast.
 */
package com.ralmerex.home;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class GoodsListCallback extends a_2<Object> {
    final GoodsActivity activity;

    GoodsListCallback(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        this.activity.pageState = 3;
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.activity.context);
        } else {
            AppUtils.showToast("数据异常，请求失败");
        }
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        // pageState is set to 5 first and lowered to 4 below when there is nothing to show.
        this.activity.pageState = 5;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            this.activity.products = JsonParser.parseProducts(t.toString());
            if (this.activity.products == null || this.activity.products.size() == 0) {
                this.activity.pageState = 4;
            } else {
                AppUtils.logMessage("返回：" + this.activity.products.size());
            }
        } else {
            this.activity.pageState = 4;
        }
        super.a(t);
    }
}
