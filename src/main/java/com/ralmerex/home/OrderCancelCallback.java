/*
 * Handles the cancel-order result for OrderInfoActivity. The no-argument override shows a loading
 * dialog, and the other two overrides dismiss it. A Success result broadcasts refresh actions to
 * the order lists, closes the screen and shows a toast. An error number, a null response or any
 * other type shows a toast instead.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class OrderCancelCallback extends a_2<Object> {
    final OrderInfoActivity owner;

    OrderCancelCallback(OrderInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(this.owner);
        super.a();
    }

    @Override
    public void a(int errorNo, Object obj) {
        LoadingDialogs.dismiss();
        // Only 401 refreshes the token, but every error number shows the abnormal_network toast.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, obj);
    }

    @Override
    public void a(Object t) {
        LoadingDialogs.dismiss();
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage message = JsonParser.fromJsonObject(t, ResultMessage.class);
            // The type must be exactly "Success". Any other type gets the same failure toast as a
            // null response.
            if (message.getType().equals("Success")) {
                // Let every order list refresh itself
                this.owner.sendBroadcast(new Intent("czy.ACTION_ORDER_ALL"));
                // Unlike OrderDeleteCallback, cancelling also notifies ACTION_DELIVER_WAIT,
                // ACTION_PAYMENT_WAIT and ACTION_RECEIVED_WAIT, because the order leaves its
                // waiting state.
                this.owner.sendBroadcast(new Intent("czy.ACTION_DELIVER_WAIT"));
                this.owner.sendBroadcast(new Intent("czy.ACTION_PAYMENT_WAIT"));
                this.owner.sendBroadcast(new Intent("czy.ACTION_RECEIVED_WAIT"));
                this.owner.sendBroadcast(new Intent("czy.ACTION_ORDER_FINISH"));
                this.owner.sendBroadcast(new Intent("czy.ACTION_ORDER_SEARCH"));
                // The screen closes before the confirmation toast is shown.
                this.owner.finish();
                AppUtils.showToast(" 该订单已取消");
            } else {
                AppUtils.showToast("取消订单失败");
            }
        } else {
            AppUtils.showToast("取消订单失败");
        }
        super.a(t);
    }
}
