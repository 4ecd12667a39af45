/*
 * Handles the reply to saving the user profile from UserInfoActivity. It dismisses the loading
 * dialog and parses a non-null reply into a ResultMessage. On type "Success" it shows a
 * confirmation and finishes the activity, and any other type shows a failure toast.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

class UserInfoSaveCallback extends a_2<Object> {
    final UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    	AppUtils.logMessage(">>>开始");
        super.a();
    }

    @Override
    public void a(Object t) {
    	LoadingDialogs.dismiss();
    	// A null reply closes the dialog but shows no toast and keeps the screen open.
    	if (t != null) {
    		AppUtils.logMessage("返回结果："+t.toString());
    		ResultMessage result = JsonParser.fromJsonObject(t, ResultMessage.class);
    		if ("Success".equals(result.getType())) {
    			AppUtils.showToast("用户信息修改成功！");
    			this.activity.finish();
			}else {
				AppUtils.showToast("用户信息修改失败！");
			}
		}
    	super.a(t);
    }

    @Override
	public void a(int errorNo, Object strMsg) {
    	LoadingDialogs.dismiss();
    	if (errorNo == 401) {
    		TokenRefresher.refreshToken(this.activity.context);
		}
    	AppUtils.showToastResId(R.string.abnormal_network);
        super.a(errorNo, strMsg);
    }
}
