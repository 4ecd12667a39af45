/*
 * Loads the product shown on the goods screen and records the load state in the activity's
 * pageState. The (int, Object) override sets it to 3. The (Object) override sets it to 5, or to 4
 * when the response is null.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.Product;

import net.afinal.f.a_2;

class GoodsInfoCallback extends a_2<Object> {

    final GoodsInfoActivity activity;

    GoodsInfoCallback(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(activity.context);
        } else {
            AppUtils.showToast("查询不到该商品！");
            activity.finish();
        }
        activity.pageState = 3;
    }

    @Override
    public void a(Object object) {
        activity.pageState = 5;
        if (object != null) {
            AppUtils.logMessage("返回结果：" + object.toString());
            activity.product = JsonParser.fromJsonObject(object, Product.class);
            // A null parse result also closes the screen, but pageState stays at 5 in that case.
            if (activity.product != null) {
                AppUtils.logMessage("size>>>" + activity.images.size());
            } else {
                AppUtils.showToast("查询不到该商品！");
                activity.finish();
            }
        } else {
            activity.pageState = 4;
            AppUtils.showToast("查询不到该商品！");
            activity.finish();
        }
    }
}
