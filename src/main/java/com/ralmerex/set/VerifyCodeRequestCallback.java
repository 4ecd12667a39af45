/*
 * Handles the verification-code request from PaymentPwdActivity under a loading dialog, shown in
 * a() and dismissed first in both other overrides. On a "Success" ResultMessage it toasts, starts
 * the resend countdown on sendCodeView and posts activity.countdownTask on activity.handler after
 * 1000 ms. Any other type toasts a failure. Errors log the code, call TokenRefresher.refreshToken
 * on 401 and toast the network error.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * 验证码请求返回处理
 */
class VerifyCodeRequestCallback extends a_2<Object> {
	final PaymentPwdActivity activity;
	
	VerifyCodeRequestCallback(PaymentPwdActivity activity) {
		this.activity=activity;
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
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage msg = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			if ("Success".equals(msg.getType())) {
				AppUtils.showToast("验证码已获取");
				// The first label uses countdownSeconds before any decrement, for example 60 after
				// an earlier countdown reset it. The view is then made unclickable and its
				// background switched, so it cannot be pressed again during the count.
				activity.sendCodeView.setText(activity.countdownSeconds + "秒后重发");
				activity.sendCodeView.setClickable(false);
				activity.sendCodeView.setBackgroundResource(R.drawable.bg_xiangray);
				activity.handler.postDelayed(activity.countdownTask, 1000);
			} else {
				AppUtils.showToast("获取验证码失败！");
			}
		}
		super.a(t);
	}
}
