/*
 * Handles the login result for LoginActivity. The no-argument hook shows a loading dialog; the
 * Throwable overload dismisses it and reports a wrong user name or password. The Object overload
 * parses LoginInfo, logs into Ntalker, saves the credentials to AppPrefs, opens MainActivity and
 * finishes the login screen.
 */
package com.example.online;

import android.content.Intent;

import cn.xiaoneng.uiapi.Ntalker;

import com.ralmerex.model.LoginInfo;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import net.afinal.f.a_2;

/**
 * 登录结果返回
 */
class LoginCallback extends a_2<Object> {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

    @Override
    public void a() {
    	AppUtils.logMessage(">>>开始");
        LoadingDialogs.showLoading(activity.context);
    	super.a();
    }
    
	@Override
	public void a(Throwable t, String strMsg) {	
		LoadingDialogs.dismiss();
		AppUtils.showToast("用户名或密码错误");
		AppUtils.logMessage(">>>失败"+strMsg+">>>"+t.toString());
		super.a(t, strMsg);
	}
	@Override
	public void a(Object msg) {
		AppUtils.logMessage(">>>成功...."+msg.toString());
		LoginInfo info=JsonParser.parseLoginInfo(msg.toString());
		//登录IM聊天系统
		Ntalker.getInstance().login(info.getUserId(), (info.getLev_name()+"_"+info.getRealName()+"_"+info.getMobile()), 0);
        LoadingDialogs.dismiss();
		AppPrefs.setString("userName", activity.userName);
		AppPrefs.setString("password", activity.password);
		activity.startActivity(new Intent(activity.context, MainActivity.class));
        activity.finish();
		super.a(msg);
	}
}
