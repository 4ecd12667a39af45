/*
 * Starts a WeChat payment from the server's prepay response. The no-argument a() shows a loading
 * dialog. The (int, Object) override dismisses it, refreshes the token on 401 and shows a
 * network-error toast. The (Object) override parses the response as JSON, copies the prepay fields
 * into a PayReq and sends it through the activity's wxApi. Each override also calls the superclass
 * version of itself, except a(Object) when its argument is null.
 */
package com.ralmerex.goods;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.myview.LoadingDialogs;
import com.example.online.R;
import com.tencent.mm.sdk.modelpay.PayReq;

import net.afinal.f.a_2;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatPayCallback extends a_2<Object> {

    final OrderPayActivity activity;

    WeChatPayCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        AppUtils.logMessage(">>>开始");
        LoadingDialogs.showLoading(activity);
        super.a();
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

    @Override
    public void a(Object object) {
        if (object != null) {
            AppUtils.logMessage(">>>" + object.toString());
            LoadingDialogs.dismiss();
            try {
                // A missing key makes getString throw JSONException, which is caught below and
                // reported as a failed payment.
                JSONObject json = new JSONObject(object.toString());
                if (null != json) {
                    String appId = json.getString("appid");
                    String partnerId = json.getString("partnerid");
                    String prepayId = json.getString("prepayid");
                    String nonceStr = json.getString("noncestr");
                    String timeStamp = json.getString("timestamp");
                    String packageValue = json.getString("package");
                    String sign = json.getString("sign");
                    AppUtils.logMessage(">>>" + appId);
                    AppUtils.logMessage(">>>" + partnerId);
                    AppUtils.logMessage(">>>" + prepayId);
                    AppUtils.logMessage(">>>" + nonceStr);
                    AppUtils.logMessage(">>>" + timeStamp);
                    AppUtils.logMessage(">>>" + packageValue);
                    AppUtils.logMessage(">>>" + sign);
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.nonceStr = nonceStr;
                    req.packageValue = packageValue;
                    req.timeStamp = timeStamp;
                    req.sign = sign;
                    // registerApp runs before sendReq on each payment, with the same id as
                    // req.appId.
                    activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    // The boolean from sendReq is only logged here; the payment outcome is not
                    // handled in this class.
                    boolean isture = activity.wxApi.sendReq(req);
                    AppUtils.logMessage("isture>>>" + isture);
                } else {
                    AppUtils.showToast("支付失败！");
                }
            } catch (JSONException e) {
                AppUtils.showToast("支付失败！");
                e.printStackTrace();
            }
            super.a(object);
        }
    }
}
