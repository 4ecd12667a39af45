/*
 * Reports the result of setting a payment password in PaymentPwdActivity. A "Success"
 * ResultMessage toasts and finishes the activity; any other type toasts the message's own content,
 * so the reply's reason reaches the user. Errors log errorNo, call TokenRefresher.refreshToken on
 * 401 and show the network-error toast.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

class PaymentPwdSetCallback extends a_2<Object> {
	
	final PaymentPwdActivity activity;
	
	PaymentPwdSetCallback(PaymentPwdActivity activity) {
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
				AppUtils.showToast("支付密码设置成功");
				activity.finish();
			} else {
				AppUtils.showToast(msg.getContent());
			}
		}
		super.a(t);
	}
	
	
	

}
