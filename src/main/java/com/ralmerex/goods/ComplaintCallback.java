/*
 * Handles the complaint submission request from the evaluation screen. A loading dialog is shown
 * first and dismissed on both error and response, and a 401 error refreshes the token. A Success
 * result broadcasts refresh actions for three order lists, closes the screen and confirms with a
 * toast; any other result or a null response shows a failure toast.
 */
package com.ralmerex.goods;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class ComplaintCallback extends net.afinal.f.a_2<Object> {
	final PublishedEvaluationActivity activity;

	ComplaintCallback(PublishedEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object response) {
		LoadingDialogs.dismiss();
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			ResultMessage result = JsonParser.fromJsonObject(response, ResultMessage.class);
			// Only the exact string Success counts; any other type, including a different letter
			// case, is treated as a failed complaint.
			if (result.getType().equals("Success")) {
				// 发送广播，更新订单数据
				Intent orderIntent = new Intent("czy.ACTION_ORDER_ALL");
				activity.sendBroadcast(orderIntent);
				Intent deliverIntent = new Intent("czy.ACTION_DELIVER_WAIT");
				activity.sendBroadcast(deliverIntent);
				Intent receivedIntent = new Intent("czy.ACTION_RECEIVED_WAIT");
				activity.sendBroadcast(receivedIntent);
				activity.finish();
				AppUtils.showToast("投诉已提交");
			} else {
				AppUtils.showToast("投诉失败");
			}
		} else {
			AppUtils.showToast("投诉失败");
		}
		super.a(response);
	}
}
