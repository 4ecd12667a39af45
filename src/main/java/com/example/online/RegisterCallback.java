/*
 * Handles the registration result for RegisterInfoActivity: an error number gives a generic
 * failure toast. A non-null result of type "Success" saves the mobile as the stored user name,
 * starts LoginActivity and calls ActivityStack.finishAll; other types toast the returned content.
 */
package com.example.online;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.ActivityStack;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;

import net.afinal.f.a_2;

/**
 * 注册结果返回
 */
class RegisterCallback extends a_2<Object> {
    final RegisterInfoActivity activity;

   RegisterCallback(RegisterInfoActivity registerInfoActivity) {
	  activity = registerInfoActivity;
	}

   @Override
   public void a() {
    	AppUtils.logMessage(">>>开始");
    	super.a();
    }
   
	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code："+errorNo);
		AppUtils.showToast("数据异常，注册失败");
	}
	@Override
	public void a(Object msg) {
		if(msg !=null){
			AppUtils.logMessage("返回结果："+msg.toString());
			ResultMessage result = JsonParser.fromJsonObject(msg, ResultMessage.class);
			if("Success".equals(result.getType())){
				AppUtils.showToast("成功注册");
				AppPrefs.setString("userName", activity.mobileEdit.getText().toString());
				Intent intent = new Intent(activity.context,LoginActivity.class);
				activity.startActivity(intent);
				ActivityStack.getInstance().finishAll();//关闭所有界面
			}else{
				// Concatenating with "" turns a null content into the text "null" rather than
				// passing null to showToast.
				AppUtils.showToast(""+result.getContent());
			}
		}
		
		super.a(msg);
	}
}
