/*
 * Drives the confirm-receipt request for ReceiptWaitFragment. A loading dialog is shown, and both
 * the error and the result callbacks dismiss it. A Success result refreshes the list, shows the
 * server's message and broadcasts czy.ACTION_ORDER_ALL.
 */
package com.ralmerex.home.order;

import android.content.Intent;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class ReceiveOrderCallback extends net.afinal.f.a_2<Object> {
	final ReceiptWaitFragment fragment;
	ReceiveOrderCallback(ReceiptWaitFragment ts){
		fragment=ts;
	}
	@Override
	public void a() {
		LoadingDialogs.showLoading(fragment.getActivity());
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// The dialog is closed before anything else, including the 401 token refresh.
		LoadingDialogs.dismiss();
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void a(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果："+t.toString());
			ResultMessage message = JsonParser.fromJsonObject(t, ResultMessage.class);
			// Only a type of exactly "Success" counts. Any other type, or a null response, gets
			// the same failure toast.
			if (message.getType().equals("Success")) {
				fragment.resetAndRefresh();
				AppUtils.showToast(message.getContent());
				// After success, the order-all broadcast lets receivers of that action refresh
				// their own lists.
				Intent intent = new Intent("czy.ACTION_ORDER_ALL");
				fragment.getActivity().sendBroadcast(intent);
			} else {
				AppUtils.showToast("确认收货失败！");
			}
		} else {
			AppUtils.showToast("确认收货失败！");
		}
		super.a(t);
	}

}
