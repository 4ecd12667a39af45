/*
 * Handles the reply to EmployeeEditActivity's add-employee request. A "Success" ResultMessage
 * toasts a confirmation, opens EmployeesAdminActivity and finishes the editor. Any other type
 * toasts the server's content, and a null response toasts that no data exists. Error number 401
 * starts a token refresh before the network-error toast.
 */
package com.ralmerex.store;

import android.content.Intent;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.ralmerex.model.ResultMessage;
import com.example.online.R;

class EmployeeAddCallback extends net.afinal.f.a_2<Object> {
	final EmployeeEditActivity activity;

	EmployeeAddCallback(EmployeeEditActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(int i, Object strMsg) {
		AppUtils.logMessage("返回code：" + i);
		if (i == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	@Override
	public void a(Object t) {
		// Set before the response is examined, so it applies to null and failed results alike.
		activity.pageState = 5;
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t,
					ResultMessage.class);

			// Comparing from the literal means a null type falls to the else branch instead of
			// throwing.
			if ("Success".equals(message.getType())) {
				AppUtils.showToast("已新增该员工");
				Intent intent = new Intent(activity,
						EmployeesAdminActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				AppUtils.showToast("" + message.getContent());
			}
		} else {
			AppUtils.showToast("数据不存在！");
		}
		super.a(t);
	}
}
