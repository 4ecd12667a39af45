/*
 * Handles the server's reply to a delete-order request made for a CompletedOrderFragment. onStart
 * shows a loading dialog, and both the a override and onSuccess dismiss it. In the a override, a
 * 401 code first asks TokenRefresher to refresh the token, then the network-error toast is shown.
 * onSuccess parses a non-null body into a ResultMessage. It reloads the fragment's orders and
 * shows the server's content text only when the type is exactly "Success"; a null body or any
 * other type shows the delete-failure toast.
 */
package com.ralmerex.home.order;

import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class DeleteOrderCallback extends AjaxCallBack<Object> {
	
	final CompletedOrderFragment fragment;

	DeleteOrderCallback(CompletedOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		LoadingDialogs.showLoading(fragment.getActivity());
		super.onStart();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		LoadingDialogs.dismiss();
		if (errorNo == 401) {
			TokenRefresher.refreshToken(fragment.getActivity());
		}
		AppUtils.showToastResId(R.string.abnormal_network);
		super.a(errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		LoadingDialogs.dismiss();
		if (t != null) {
			AppUtils.logMessage("返回结果：" + t.toString());
			ResultMessage resultMsg = JsonParser.fromJsonObject(
					t, ResultMessage.class);
			if (resultMsg.getType().equals("Success")) {
				// The list is reset before the toast so that the fragment asks for page 1 again.
				fragment.reloadOrders();
				AppUtils.showToast(resultMsg.getContent());
			} else {
				AppUtils.showToast("删除订单失败！");
			}
		} else {
			AppUtils.showToast("删除订单失败！");
		}
		super.onSuccess(t);
	}

}
