/*
 * Handles the withdrawal-request reply for WithdrawalsActivity, with a loading dialog covering the
 * request. The message of any parsed reply is shown. On "Success", an assets broadcast is sent and
 * the activity finishes. Failures and a null body show the network-error toast, and a 401 also
 * starts a token refresh.
 */
package com.ralmerex.home;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.f.a_2;

/**
 * 申请提现回调
 * 
 */
class WithdrawalsCallback extends a_2<Object> {
	final WithdrawalsActivity activity;
	WithdrawalsCallback(WithdrawalsActivity activity){
		this.activity = activity;
	}
	// 请求开始
	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	// 请求失败
	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

	// 请求成功
	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			AppUtils.showToast(message.getContent());

			// Comparing against the literal makes a missing type count as failure instead of
			// throwing.
			if ("Success".equals(message.getType())) {
				Intent intent = new Intent("czy.ACTION_ASSETS");
				activity.sendBroadcast(intent);

				activity.finish();
			}

		} else {
			AppUtils.showToastResId(R.string.abnormal_network);
		}
		super.a(t);
	}
}
