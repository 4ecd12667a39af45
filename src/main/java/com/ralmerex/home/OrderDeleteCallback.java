/*
 * Handles the delete-order result for OrderInfoActivity. The no-argument override shows a loading
 * dialog, and the other two overrides dismiss it. A Success result tells the all, finished and
 * search order lists to refresh, closes the screen and shows the response's own content as the
 * toast. Anything else shows a toast instead.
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

class OrderDeleteCallback extends a_2<Object> {
    final OrderInfoActivity owner;

    OrderDeleteCallback(OrderInfoActivity owner) {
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
            // The type must be exactly "Success". Only three lists are notified here, fewer than
            // in OrderCancelCallback, so the waiting-state lists are not told to refresh.
            if (message.getType().equals("Success")) {
                this.owner.sendBroadcast(new Intent("czy.ACTION_ORDER_ALL"));
                this.owner.sendBroadcast(new Intent("czy.ACTION_ORDER_FINISH"));
                this.owner.sendBroadcast(new Intent("czy.ACTION_ORDER_SEARCH"));
                this.owner.finish();
                // The success toast text comes from the response's content field, not from a fixed
                // string.
                AppUtils.showToast(message.getContent());
            } else {
                AppUtils.showToast("删除订单失败");
            }
        } else {
            AppUtils.showToast("删除订单失败");
        }
        super.a(t);
    }
}
