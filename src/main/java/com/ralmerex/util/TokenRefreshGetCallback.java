package com.ralmerex.util;

import android.content.Context;
import android.content.Intent;

import com.example.online.LoginActivity;

import net.afinal.f.a_2;

class TokenRefreshGetCallback extends a_2<Object> {
	private final Context context;
	TokenRefreshGetCallback(Context context) {
		this.context = context;
	}
	
	/**
	 * On failure the stored password is removed, the login screen is started and every activity in
	 * ActivityStack is finished. refreshSucceeded is set to false here.
	 */
	@Override
	public void a(int errorCode, Object t) {
		AppUtils.logMessage("code>>>" + errorCode);
		TokenRefresher.refreshSucceeded=false;
        if (t != null) {
            AppUtils.logMessage("object>>>" + t.toString());
        }
		 AppUtils.showToast("登录超时，请重新登录");
		 AppPrefs.remove("password");
		 context.startActivity(new Intent(context, LoginActivity.class));
	        ActivityStack.getInstance().finishAll();
		super.a(errorCode, t);
	}

	@Override
	public void a(Object t) {
        if (t != null) {
        	TokenRefresher.refreshSucceeded=true;
            // A non-null result is passed to JsonParser.parseLoginInfo in its string form.
            JsonParser.parseLoginInfo(t.toString());
        } else {
        	TokenRefresher.refreshSucceeded=false;
            AppUtils.showToast("服务器异常，请求token失败");
        }
		super.a(t);
	}
}
