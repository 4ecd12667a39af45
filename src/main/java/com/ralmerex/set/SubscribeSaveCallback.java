/*
 * Runs a save from SubscribeEditActivity under a loading dialog, which is shown in a() and
 * dismissed at the start of both other overrides. A "Success" ResultMessage parsed from t toasts
 * and finishes the activity; any other type or a null t leaves the screen open without a message.
 * Errors log errorNo, call TokenRefresher.refreshToken on 401 and show the network-error toast.
 */
package com.ralmerex.set;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;
import net.afinal.f.a_2;

/**
 * 保存专场规则
 */
class SubscribeSaveCallback extends a_2<Object> {
	final SubscribeEditActivity activity;

	SubscribeSaveCallback(SubscribeEditActivity activity) {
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
				AppUtils.showToast("修改成功！");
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
