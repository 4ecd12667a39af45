/*
 * Submits the after-sales request. The no-argument a() shows a loading dialog, and both result
 * overrides dismiss it. A "Success" result sends three order-list broadcasts, closes the activity
 * and toasts the server's message. Anything else, including a null body or unparsable result,
 * shows the failure toast.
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

class AfterSalesSubmitCallback extends a_2<Object> {

	final AfterSalesActivity activity;

	AfterSalesSubmitCallback(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void a() {
		LoadingDialogs.showLoading(activity);
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		// A 401 refreshes the token, and the network-error toast is shown either way.
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}// 返回异常处理

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage result = JsonParser.fromJsonObject(t,
					ResultMessage.class);
			// The literal comes first, so a null type counts as failure instead of throwing.
			if (result != null && "Success".equals(result.getType())) {
				// The three actions are sent as separate broadcasts, so a receiver registered for
				// any one of them is notified.
				Intent orderAll_intent = new Intent(
						"czy.ACTION_ORDER_ALL");
				activity.sendBroadcast(orderAll_intent);
				Intent deliverWait_intent = new Intent(
						"czy.ACTION_DELIVER_WAIT");
				activity.sendBroadcast(deliverWait_intent);
				Intent receivedWait_intent = new Intent(
						"czy.ACTION_RECEIVED_WAIT");
				activity.sendBroadcast(receivedWait_intent);
				// The activity is finished before the server's content is toasted.
				activity.finish();
				AppUtils.showToast(result.getContent());
			} else {
				AppUtils.showToast("申请售后失败");
			}
		} else {
			AppUtils.showToast("申请售后失败");
		}
		super.a(t);
	}// 返回成功处理

}
