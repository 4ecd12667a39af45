/*
 * Reacts to an add-to-cart request on the goods screen. The no-argument a() locks the add-cart
 * button and shows a loading dialog. The (int, Object) and (Object) overrides both unlock the
 * button and dismiss the dialog before reporting the outcome. A response whose parsed type is
 * "Success" broadcasts czy.ACTION_CART, and any non-null response reloads the goods detail through
 * the activity.
 */
package com.ralmerex.goods;

import android.content.Intent;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.model.ResultMessage;

import net.afinal.f.a_2;

class AddToCartCallback extends a_2<Object> {

    final GoodsInfoActivity activity;

    AddToCartCallback(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Blocks repeat taps until one of the result overrides re-enables the button.
        activity.addCartButton.setClickable(false);
        LoadingDialogs.showLoading(activity);
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        activity.addCartButton.setClickable(true);
        LoadingDialogs.dismiss();
        AppUtils.logMessage("返回code：" + errorNo);
        // A 401 code also triggers a token refresh, but the failure toast below is shown either
        // way.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToast("数据异常，添加购物车失败");
    }

    @Override
    public void a(Object object) {
        activity.addCartButton.setClickable(true);
        LoadingDialogs.dismiss();
        if (object != null) {
            AppUtils.logMessage("返回结果：" + object.toString());
            ResultMessage message = JsonParser.fromJsonObject(object, ResultMessage.class);
            if (message.getType().equals("Success")) {
                AppUtils.showToast("添加购物车成功");
                activity.sendBroadcast(new Intent("czy.ACTION_CART"));
            } else {
                AppUtils.showToast("添加购物车失败");
            }
            activity.requestGoodsDetail();
        } else {
            AppUtils.showToast("添加购物车失败");
        }
    }
}
