/*
 * Turns messages posted to it into payment outcomes for the order-pay screen. A message with what
 * 1 carries a result string that PayResult parses. Status "9000" counts as paid, "8000" as still
 * being confirmed, and any other status as failed. On success the activity's payFlag picks the
 * follow-up: "mypay" and "myRecharge" close their own screens, and any other flag opens the order
 * list. Every success path then clears the stored payFlag and finishes the activity. A message
 * with what 2 only shows its object in a toast.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.home.PlateformOrderActivity;
import com.ralmerex.pay.alipay.PayResult;
import com.ralmerex.store.MyPayActivity;
import com.ralmerex.store.MyRechargeActivity;

class AlipayResultHandler extends Handler {

    final OrderPayActivity activity;

    AlipayResultHandler(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult result = new PayResult((String) msg.obj);
                result.parse();
                String status = result.getResultStatus();
                //判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(status, "9000")) {
                    // payFlag must be non-null here, since equals is called on it.
                    if (activity.payFlag.equals("mypay")) {
                        AppUtils.showToast("付款成功");
                        ActivityStack.getInstance().finishActivity(MyPayActivity.class);
                    } else if (activity.payFlag.equals("myRecharge")) {
                        AppUtils.showToast("充值成功");
                        ActivityStack.getInstance().finishActivity(MyRechargeActivity.class);
                    } else {
                        AppUtils.showToast("订单付款成功");
                        Intent intent = new Intent(activity, PlateformOrderActivity.class);
                        // Saved before startActivity, so the value is already in preferences when
                        // the order list opens.
                        AppPrefs.setInt("type", -1);
                        intent.putExtra("title", "我的订单");
                        activity.startActivity(intent);
                    }
                    AppPrefs.remove("payFlag");
                    activity.finish();
                } else if (TextUtils.equals(status, "8000")) {
                    //代表支付结果处理中
                    AppUtils.showToast("支付结果确认中");
                } else {
                    //其他值代表支付失败
                    AppUtils.showToast("支付失败");
                }
                break;
            case 2:
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
