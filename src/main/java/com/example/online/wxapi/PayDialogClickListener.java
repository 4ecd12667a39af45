/*
 * Handles the OK button of the prompt dialog built by WXPayEntryActivity. It dismisses the dialog
 * and finishes that activity. When action is 1, it also closes OrderPayActivity and, unless the
 * "payFlag" pref is "mypay" or "myRecharge", sets the "type" pref to -1 and opens
 * PlateformOrderActivity titled "我的订单". It then removes payFlag so it does not carry into the next
 * payment.
 */
package com.example.online.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.goods.OrderPayActivity;
import com.ralmerex.home.PlateformOrderActivity;

class PayDialogClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;
    private final Dialog dialog;
    /**
     * 1 marks success; any other value only closes the dialog and the activity, leaving payFlag in
     * place.
     */
    private final int action;

    PayDialogClickListener(WXPayEntryActivity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        if (action == 1) {// 如果是1则是支付成功,关闭支付页面
            ActivityStack.getInstance().finishActivity(OrderPayActivity.class);
            if (!AppPrefs.getString("payFlag").equals("mypay") && !AppPrefs.getString("payFlag").equals("myRecharge")) {// 我的消费，我的充值不跳转
                Intent i = new Intent(activity, PlateformOrderActivity.class);
                AppPrefs.setInt("type", -1);
                i.putExtra("title", "我的订单");
                activity.startActivity(i);
            }
            AppPrefs.remove("payFlag");
        }
    }
}
