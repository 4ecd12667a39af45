/*
 * Handles the outcome of refreshTokenPost and records it in TokenRefresher.refreshSucceeded. The
 * two-argument a clears that flag, removes the saved "password", starts LoginActivity and finishes
 * everything in ActivityStack. The one-argument a hands a non-null result's text to
 * JsonParser.parseLoginInfo.
 */
package com.ralmerex.util;

import android.content.Context;
import android.content.Intent;

import com.example.online.LoginActivity;

import net.afinal.f.a_2;

class TokenRefreshPostCallback extends a_2<Object> {
	private final Context context;

	TokenRefreshPostCallback(Context context) {
		this.context = context;
	}
	
	@Override
	public void a(int errorCode, Object t) {
		TokenRefresher.refreshSucceeded=false;
		AppUtils.logMessage("code>>>" + errorCode);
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
        // A null result counts as failure: the flag is cleared and a toast is shown, but there is
        // no redirect to login.
        if (t != null) {
        	TokenRefresher.refreshSucceeded=true;
            JsonParser.parseLoginInfo(t.toString());
        } else {
        	TokenRefresher.refreshSucceeded=false;
            AppUtils.showToast("服务器异常，请求token失败");
        }
		super.a(t);
	}
}
