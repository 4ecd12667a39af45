/*
 * Handles the delete-bank-card request for the bank edit screen. A loading dialog is shown when
 * the request starts and is dismissed on either outcome. On a "Success" type it returns to the
 * bank selection screen and finishes the edit screen; otherwise it shows the server's own message.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class BankDeleteCallback extends net.afinal.f.a_2<Object> {
	final BankEditActivity activity;

	BankDeleteCallback(BankEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage result = JsonParser.fromJsonObject(t, ResultMessage.class);
			if ("Success".equals(result.getType())) {
				AppUtils.showToast("已删除该银行卡");
				Intent _Intent = new Intent(activity, BankSelectActivity.class);
				activity.startActivity(_Intent);
				activity.finish();
			} else {
				// Unlike the add and save callbacks, this failure toast shows the content text
				// returned by the server.
				AppUtils.showToast(result.getContent());
			}
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		// A 401 status also triggers a token refresh before the network error toast.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}
}
