/*
 * Follows the same flow as InviteCodeCreateCallback for InviteCodeEditActivity. A loading dialog
 * is shown in a() and dismissed at the top of both other overrides. A "Success" ResultMessage from
 * t toasts, broadcasts "czy.ACTION_InviteCode" and finishes the activity; any other type or a null
 * t only closes the dialog. Errors log the code, call TokenRefresher.refreshToken on 401 and toast
 * the network error.
 */
package com.ralmerex.set;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * 修改邀请码回调
 */

class InviteCodeUpdateCallback extends a_2<Object> {
	final InviteCodeEditActivity activity;

	InviteCodeUpdateCallback(InviteCodeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(activity.context);
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage msg = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			if ("Success".equals(msg.getType())) {
				AppUtils.showToast("加价百分比已修改");
				// This is the same action string the create callback sends, so one receiver for it
				// covers both outcomes.
				Intent intent = new Intent("czy.ACTION_InviteCode");
				activity.sendBroadcast(intent);
				activity.finish();
			}
		}
		super.a(t);
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

}
