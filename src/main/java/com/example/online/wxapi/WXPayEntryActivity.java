/*
 * Receives WeChat pay results. initLayout creates the IWXAPI and hands it the launch intent, and
 * onNewIntent does the same for later intents, so the SDK calls onResp with the outcome. onResp
 * finishes the activity. For a pay response with errCode 0, it closes OrderPayActivity, picks a
 * toast by the "payFlag" pref and, for plain order payments, opens the order list. Any other code
 * or response type shows a failure toast. showPaymentDialog builds a one-button prompt whose click
 * is handled by PayDialogClickListener.
 */
package com.example.online.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.goods.OrderPayActivity;
import com.ralmerex.home.PlateformOrderActivity;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调
 * 
 */
public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Set in initLayout; onNewIntent uses it, so it must have been created by then.
     */
    private IWXAPI api;

    @Override
    protected void initLayout() {
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信回调结果
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);
        // finish only requests closing, so the rest of this method still runs, including starting
        // the order list from this activity.
        finish();
        
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {// 支付成功
                ActivityStack.getInstance().finishActivity(OrderPayActivity.class);
                // "mypay" and "myRecharge" only get their own toast; every other flag value is
                // treated as an order payment and opens the order list.
                if (AppPrefs.getString("payFlag").equals("mypay")) {
                    AppUtils.showToast("付款成功");
                } else if (AppPrefs.getString("payFlag").equals("myRecharge")) {
                    AppUtils.showToast("充值成功");
                } else {
                    AppUtils.showToast("订单付款成功");
                    Intent i = new Intent(WXPayEntryActivity.this, PlateformOrderActivity.class);
                    // The "type" pref is set to -1 before the order list starts, matching the
                    // dialog's success path.
                    AppPrefs.setInt("type", -1);
                    i.putExtra("title", "我的订单");
                    WXPayEntryActivity.this.startActivity(i);
                }
                // The flag is cleared only on success; a failed payment leaves it for a retry.
                AppPrefs.remove("payFlag");
            } else {// 支付失败
                AppUtils.showToast("支付失败！");
            }
        } else {
            AppUtils.showToast("支付失败！");
        }
    }

    /**
     *  支付成功/失败提示
     * @param action 1表示成功
     * @param msg 提示内容
     */
    private void showPaymentDialog(int action, String msg) {
        // The layout is inflated with no parent, so its root layout params are not applied, and
        // the dialog width is set explicitly below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.subscri_prompt_dialog, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);

        tvTitle.setText("支付提示");
        tvContent.setText(msg);

        // 实例化Dialog
        Dialog mExitDialog = new Dialog(context, R.style.AlertDialogStyle);
        mExitDialog.setCanceledOnTouchOutside(false);
        mExitDialog.show();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mExitDialog.getWindow().getAttributes();
        // Width is the display width minus 120 pixels, for example 1080 gives 960; it is applied
        // after show() so the window already exists.
        lp.width = display.getWidth() - 120; // 设置宽度
        mExitDialog.getWindow().setAttributes(lp);

        // 设置布局
        mExitDialog.getWindow().setContentView(layout);

        (layout.findViewById(R.id.btnOk)).setOnClickListener(new PayDialogClickListener(this, mExitDialog, action));
        // The cancel button is hidden, leaving OK as the only button, and touches outside do not
        // close the dialog.
        layout.findViewById(R.id.btnCanl).setVisibility(View.GONE);
    }
}
