/*
 * Handles the forgot-password mobile submission for ForgetPasswordActivity: the no-argument hook
 * shows a loading dialog and the other two dismiss it. A non-null result is converted to a
 * ResultMessage and either opens ResetPasswordActivity or shows a toast.
 */
package com.example.online;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import net.afinal.f.a_2;

/**
 * 发送手机号码的回调方法：
 * 提交成功，跳转到重置密码页面，否则提示
 */
class ForgetPasswordCallback extends a_2<Object> {
    final ForgetPasswordActivity activity;

   ForgetPasswordCallback(ForgetPasswordActivity forgetPasswordActivity) {
	  activity = forgetPasswordActivity;
	}

   @Override
   public void a() {
    	AppUtils.logMessage(">>>开始");
        LoadingDialogs.showLoading(activity.context);
    	super.a();
    }
   
	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code："+errorNo);
		// Whatever errorNo holds, this overload shows the no-network string.
		AppUtils.showToastResId(R.string.not_network);
	}
	@Override
	public void a(Object msg) {
		LoadingDialogs.dismiss();
		if(msg !=null){
			ResultMessage result = JsonParser.fromJsonObject(msg, ResultMessage.class);
			// Only the exact type "Success" leads on, passing the typed mobile as user_name; any
			// other type toasts the returned content.
			if("Success".equals(result.getType())){
				Intent intent = new Intent(activity.context,ResetPasswordActivity.class);
				intent.putExtra("user_name",activity.mobileEdit.getText().toString());

				activity.startActivity(intent);
			}else{
				AppUtils.showToast(result.getContent());
			}
		}
		
		super.a(msg);
	}
}
