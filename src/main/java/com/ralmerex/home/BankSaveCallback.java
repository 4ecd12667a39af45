/*
 * Handles the save-bank-card request for the bank edit screen. A loading dialog appears when the
 * request starts and is dismissed on every outcome. A "Success" result shows a saved toast,
 * reopens the bank selection screen and finishes the edit screen. Any other parsed result shows a
 * save-failed toast.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class BankSaveCallback extends net.afinal.f.a_2<Object> {
	final BankEditActivity activity;

	BankSaveCallback(BankEditActivity activity) {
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
		// A null response only dismisses the dialog and shows no toast.
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage result = JsonParser.fromJsonObject(t, ResultMessage.class);
			if ("Success".equals(result.getType())) {
				AppUtils.showToast("银行卡保存成功");
				Intent _Intent = new Intent(activity, BankSelectActivity.class);
				activity.startActivity(_Intent);
				activity.finish();
			} else {
				AppUtils.showToast("银行卡保存失败");
			}
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		// A 401 status refreshes the token, and then the network error toast is shown.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}
}
