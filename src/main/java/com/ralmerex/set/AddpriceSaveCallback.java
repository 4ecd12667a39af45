/*
 * Handles the outcome of a save started from EditAddpriceActivty. The object t is parsed into a
 * ResultMessage; a "Success" type shows a toast, opens DistrosActivity and finishes the edit
 * screen. The error override logs errorNo, passes the activity's context to TokenRefresher on code
 * 401, and always shows the network-error toast.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

 class AddpriceSaveCallback extends a_2<Object> {

	final EditAddpriceActivty activity;

	AddpriceSaveCallback(EditAddpriceActivty editAddpriceActivty) {
		this.activity = editAddpriceActivty;
	}
	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void  a(Object t) {
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage msg = JsonParser.fromJsonObject(t,
					ResultMessage.class);	
				// Any other type, or a null t, leaves the user on the edit screen with no toast.
				if ("Success".equals(msg.getType())) {
					AppUtils.showToast("加价百分比已修改");
					Intent intent = new Intent(activity, DistrosActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} 
		}
		super.a(t);
	}
	@Override
	public void a(int errorNo, Object strMsg) {
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}
	
	
	

}
