/*
 * Follows the pay callback's flow but for MyRechargeActivity. A loading dialog is shown by the
 * no-argument override and dismissed by the result and error overrides. A "Success" result
 * forwards the entered price and the returned order id to OrderPayActivity and finishes the
 * recharge screen; other types show the message content. Errors refresh the token on 401 and show
 * the network-error toast.
 */
package com.ralmerex.store;

import android.content.Intent;

import com.ralmerex.goods.OrderPayActivity;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class RechargeCallback extends a_2<Object> {
    final MyRechargeActivity activity;

    RechargeCallback(MyRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(activity.context);
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(Object obj) {
        LoadingDialogs.dismiss();
        // A null body only dismisses the dialog and reaches super.
        if (obj != null) {
            AppUtils.logMessage("返回结果：" + obj.toString());
            ResultMessage message = JsonParser.fromJsonObject(obj, ResultMessage.class);
            if (message.getType().equals("Success")) {
                Intent payIntent = new Intent(activity, OrderPayActivity.class);
                double price = Double.parseDouble(activity.priceEdit.getText().toString());
                // payFlag records which screen started the payment: "myRecharge" here, "mypay" in
                // PayCallback.
                AppPrefs.setString("payFlag", "myRecharge");
                payIntent.putExtra("price", price);
                payIntent.putExtra("order_id", Integer.parseInt(message.getData()));
                activity.startActivity(payIntent);
                activity.finish();
            } else {
                AppUtils.showToast(message.getContent());
            }
        }
        super.a(obj);
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }
}
