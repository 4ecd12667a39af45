/*
 * Handles the outcome of a cancel-order request for a ReceiptWaitFragment, showing a loading
 * dialog in the no-argument override and dismissing it in the failure and result overrides. A 401
 * failure refreshes the token before the network-error toast. A null result, or a type other than
 * "Success", shows a fixed cancel-failed toast.
 */
package com.ralmerex.home.order;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

/**
 * 取消订单
 * 
 */
class ReceiptCancelCallback extends net.afinal.f.a_2<Object> {
	final ReceiptWaitFragment fragment;
	ReceiptCancelCallback(ReceiptWaitFragment ts){
		fragment=ts;
	}
	@Override
	public void a() {
		LoadingDialogs.showLoading(fragment.getActivity());
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		if(errorNo==401){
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
			if (message.getType().equals("Success")) {
				// resetAndRefresh clears the held list and requests page 1 again in reset mode,
				// before the server's text is shown.
				fragment.resetAndRefresh();
				AppUtils.showToast(message.getContent());
			} else {
				AppUtils.showToast("取消订单失败！");
			}
		} else {
			AppUtils.showToast("取消订单失败！");
		}
		super.a(t);
	}
}
