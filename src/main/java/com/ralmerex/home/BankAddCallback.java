/*
 * Drives the add-bank-card request for the bank edit screen. The no-argument override shows a
 * loading dialog, and both outcome overrides dismiss it. A result whose type is "Success" shows a
 * success toast, opens the bank selection screen and finishes the edit screen. Any other type, or
 * a null response, shows a failure toast.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class BankAddCallback extends net.afinal.f.a_2<Object> {
	final BankEditActivity activity;

	BankAddCallback(BankEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		// On a 401 status the token is refreshed; the network error toast is shown for every
		// status.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);		
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage result = JsonParser.fromJsonObject(t, ResultMessage.class);
			// The type is compared with "Success" exactly, so the match is case-sensitive.
			if("Success".equals(result.getType())){
				AppUtils.showToast("银行卡添加成功");
				Intent _Intent = new Intent(activity,BankSelectActivity.class);
				activity.startActivity(_Intent);
				activity.finish();
			}else{
				AppUtils.showToast("银行卡添加失败");
			}
		} else {
			AppUtils.showToast("银行卡添加失败");
		}
		super.a(t);
	}
}
