/*
 * Handles the outcome of a delete-order request for an OrderListFragment. The loading dialog shown
 * in the no-argument override is dismissed by both other overrides, and a 401 failure refreshes
 * the token before the network-error toast. Only a parsed result of type "Success" reloads the
 * owner's orders and shows the server's content.
 */
package com.ralmerex.home.order;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class OrderListDeleteCallback extends net.afinal.f.a_2<Object> {
    final OrderListFragment owner;

    OrderListDeleteCallback(OrderListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(this.owner.getActivity());
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.owner.getActivity());
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        LoadingDialogs.dismiss();
        ResultMessage resultMessage;
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            resultMessage = JsonParser.fromJsonObject(t, ResultMessage.class);
            if (resultMessage.getType().equals("Success")) {
                this.owner.reloadOrders();
                AppUtils.showToast(resultMessage.getContent());
            } else {
                // A rejected type and a null result both show this same fixed delete-failed toast
                // and leave the list unchanged.
                AppUtils.showToast("删除订单失败！");
            }
        } else {
            AppUtils.showToast("删除订单失败！");
        }

        super.a(t);
    }
}
