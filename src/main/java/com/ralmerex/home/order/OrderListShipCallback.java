/*
 * Handles the outcome of a ship-order request for an OrderListFragment. The loading dialog shown
 * in the no-argument method is dismissed in the failure and result methods, and code 401 triggers
 * a token refresh before the network-error toast. The server's content is shown for any parsed
 * result, and the owner's orders reload only on type "Success". A null result is reported as a
 * network error.
 */
package com.ralmerex.home.order;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.example.online.R;

import net.afinal.f.a_2;

class OrderListShipCallback extends a_2<Object> {
    final OrderListFragment owner;

    OrderListShipCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    public void a() {
        LoadingDialogs.showLoading(owner.getActivity());
        super.a();
    }

    public void a(int failedCode, Object content) {
        LoadingDialogs.dismiss();

        if (failedCode == 401) {
            TokenRefresher.refreshToken(owner.getActivity());
        }

        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(failedCode, content);
    }

    public void a(Object content) {
        LoadingDialogs.dismiss();

        if (content != null) {
            AppUtils.logMessage("返回结果：" + content.toString());
            ResultMessage message = JsonParser.fromJsonObject(content, ResultMessage.class);

            AppUtils.showToast(message.getContent());

            if(message.getType().equals("Success")){
                owner.reloadOrders();
            }
        }else{
            AppUtils.showToastResId(R.string.abnormal_network);
        }

        super.a(content);
    }
}
