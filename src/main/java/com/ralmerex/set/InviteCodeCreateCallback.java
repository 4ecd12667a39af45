/*
 * Runs an invite-code creation for InviteCodeEditActivity under a loading dialog. The dialog is
 * shown in the no-argument a() and dismissed first in both other overrides, so every path closes
 * it. A "Success" ResultMessage toasts, broadcasts an Intent with the "czy.ACTION_InviteCode"
 * action and finishes the activity.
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
 * 添加邀请码回调
 */

class InviteCodeCreateCallback extends a_2<Object> {
	final InviteCodeEditActivity activity;

	InviteCodeCreateCallback(InviteCodeEditActivity activity) {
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
					AppUtils.showToast("生成邀请码成功！");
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
		// strMsg may be null, so it is logged only when present; the code is logged either way.
		if (strMsg != null) {
			AppUtils.logMessage("返回结果：" + strMsg.toString());
		}
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {// 验证失败
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
	}

}
