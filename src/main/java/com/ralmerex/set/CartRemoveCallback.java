/*
 * Applies the answer to a request deleting one cart row. On a "Success" type it broadcasts
 * "czy.ACTION_GOODS_INFO", takes the price out of the total if the row was selected, cancels and
 * clears the countdown timers, removes the cart, rebinds the adapter and recomputes the settle
 * count. Other types, a null body and error numbers end in a failure toast, and the loading dialog
 * opened by the no-argument override is dismissed on both result paths.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.model.Cart;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.PriceCalculator;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 删除购物车Callback
 * 
 * 
 */
class CartRemoveCallback extends a_2<Object> {
    final CartActivity activity;
    private final Cart cart;
    /**
     * Amount subtracted from activity.totalAmount when this cart is selected; the caller supplies
     * it.
     */
    private final double price;

    CartRemoveCallback(CartActivity cartActivity, Cart cart, double price) {
        this.activity = cartActivity;
        this.cart = cart;
        this.price = price;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(activity);
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(Object obj) {
        LoadingDialogs.dismiss();
        if (obj != null) {
            AppUtils.logMessage("返回结果：" + obj.toString());
            ResultMessage result = JsonParser.fromJsonObject(obj,
                    ResultMessage.class);
            String type = result.getType();
            if ("Success".equals(type)) {
                activity.sendBroadcast(new Intent("czy.ACTION_GOODS_INFO"));

                // Selection is checked while the cart is still listed, and the settle count below
                // is summed after it leaves selectedCarts, so the deleted row no longer counts.
                if (activity.selectedCarts.contains(cart)) {
                    activity.totalAmount = PriceCalculator.subtract(
                            activity.totalAmount, price);
                    activity.totalPriceView.setText("￥"
                            + AppUtils.formatNumber(activity.totalAmount));
                    activity.selectedCarts.remove(cart);
                }

                // Timers are looked up by positions 0 to carts.size() − 1 of the list before
                // removal; cancelling them all and clearing the collection first leaves no timer
                // tied to a position that shifts once the cart is gone.
                for (int j = 0; j < activity.carts.size(); j++) {
                    if (activity.countDownTimers.get(j) != null) {
                        (activity.countDownTimers.get(j)).cancel();
                    }
                }
                activity.countDownTimers.clear();

                activity.carts.remove(cart);
                activity.adapter.setItems(activity.carts);
                // When the last cart goes, the loading page switches to its empty view, after the
                // adapter has already received the empty list.
                if (activity.carts.size() == 0) {
                    activity.loadingPage.showEmpty();
                }
                // For example, with selected carts of 1 and 4 items, deleting the 4-item one
                // leaves "结算(1)".
                int settleNums = 0;
                for (int i = 0; i < activity.selectedCarts.size(); i++) {
                    settleNums += activity.selectedCarts.get(i).getNums();
                }
                activity.settlementButton.setText("结算(" + settleNums + ")");
                AppUtils.showToast("成功删除该商品");
            } else {
                AppUtils.showToast("删除购物车失败");
            }
        } else {
            AppUtils.showToast("数据异常，删除购物车失败");
        }
        super.a(obj);
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        AppUtils.logMessage(">>>" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}
