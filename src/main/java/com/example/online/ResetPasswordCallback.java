/*
 * Handles the reset result for ResetPasswordActivity. With an error number it shows the
 * abnormal-network string, first calling TokenRefresher.refreshToken when the number is 401. A
 * non-null result is converted to a ResultMessage; on "Success" the user name is saved,
 * LoginActivity started and ActivityStack.finishAll called.
 */
package com.example.online;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class ResetPasswordCallback extends a_2<Object> {
	
	final ResetPasswordActivity activity;
	

	ResetPasswordCallback(ResetPasswordActivity resetPasswordActivity) {
		activity = resetPasswordActivity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if(errorNo==401){ // 异常
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object msg) {
		if (msg != null) {
			AppUtils.logMessage("返回结果："+msg.toString());
			ResultMessage result = JsonParser
					.fromJsonObject(msg, ResultMessage.class);
			// The content toast comes before the type check, so both success and failure messages
			// are shown.
			AppUtils.showToast(result.getContent());
			if ("Success".equals(result.getType())) {
				// 页面跳转到登录界面
				AppPrefs.setString("userName", activity.userName);
				Intent intent = new Intent(activity.context,LoginActivity.class);
				activity.startActivity(intent);
					ActivityStack.getInstance().finishAll();//关闭所有界面
			}

		}

		super.a(msg);
	}

}
