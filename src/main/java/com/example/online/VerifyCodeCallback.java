/*
 * Callback for ResetPasswordActivity's verification-code request, extending a_2. The no-argument
 * override shows a loading dialog, and both other overrides dismiss it. The override taking a
 * result object parses it into a ResultMessage. When the type is "Success", it locks the send-code
 * view into a countdown state and schedules the activity's countdownTask on countdownHandler.
 */
package com.example.online;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;

import net.afinal.f.a_2;

/**
 * 获取验证码Ajax
 * 
 */
class VerifyCodeCallback extends a_2<Object> {
    final ResetPasswordActivity activity;

    VerifyCodeCallback(ResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a() {
        LoadingDialogs.showLoading(activity.context);
        AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        AppUtils.logMessage("返回码：" + errorNo);
        // A 401 also triggers a token refresh, but the network-error toast below is shown for
        // every error number, 401 included.
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
    public void a(Object t) {
        LoadingDialogs.dismiss();
        // A null result skips parsing and every UI change, but super.a(t) is still called.
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
            ResultMessage codeMessage = JsonParser.fromJsonObject(t, ResultMessage.class);
            // 解析成功
            if ("Success".equals(codeMessage.getType())) {
                AppUtils.showToast("验证码已获取");
                // 开始倒计时
                activity.sendCodeView.setText(activity.countdownSeconds + "秒后重发");
                activity.sendCodeView.setClickable(false);
                activity.sendCodeView.setBackgroundResource(R.drawable.bg_xiangray);
                activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
            } else {
                AppUtils.showToast("获取验证码失败！");
            }
        }
        super.a(t);
    }
}
