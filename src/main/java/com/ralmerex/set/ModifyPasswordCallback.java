/*
 * Handles the outcome of a password change from ModifypwdActivity. A "Success" ResultMessage
 * removes the stored "password" preference, starts LoginActivity and calls
 * ActivityStack.getInstance().finishAll(), so the user must log in again. Any other type is
 * reported as a wrong old password. Errors log the code, call TokenRefresher.refreshToken on 401
 * and toast the network error.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.LoginActivity;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * 修改密码回调类
 */
class ModifyPasswordCallback extends a_2<Object>{
	
	final ModifypwdActivity activity;
	
	ModifyPasswordCallback(ModifypwdActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}
	
	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}
	
	@Override
	public void a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage msg = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			if ("Success".equals(msg.getType())) {
				AppUtils.showToast("密码已修改");
				AppPrefs.remove("password");
				Intent intent = new Intent(activity.context, LoginActivity.class);
				activity.startActivity(intent);
				ActivityStack.getInstance().finishAll();
			} else {
				AppUtils.showToast("旧密码输入错误");
			}
		}
		super.a(t);
	}
		
}
