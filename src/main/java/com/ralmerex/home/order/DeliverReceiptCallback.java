/*
 * Handles the outcome of a confirm-receipt request for a DeliverWaitFragment, showing a loading
 * dialog in the no-argument override and dismissing it in the failure and result overrides. A 401
 * failure refreshes the token before the network-error toast. Unlike the cancel and delete
 * callbacks, it shows the server's content whatever the result type. Only type "Success" also
 * reloads the owner's orders.
 */
package com.ralmerex.home.order;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class DeliverReceiptCallback extends net.afinal.f.a_2<Object> {
    final DeliverWaitFragment owner;

    DeliverReceiptCallback(DeliverWaitFragment owner) {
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
            AppUtils.showToast(resultMessage.getContent());
            if (resultMessage.getType().equals("Success")) {
                this.owner.reloadOrders();
            }
        } else {
            // A null result is reported with the network-error string, not as a rejected receipt.
            AppUtils.showToastResId(R.string.abnormal_network);
        }
        super.a(t);
    }
}
