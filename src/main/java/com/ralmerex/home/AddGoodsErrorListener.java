/*
 * Handles a failed add-goods request. The loading dialog is dismissed first in every case, and the
 * error then decides which toast appears. On a 401 the token is refreshed, but only while the
 * activity's autoFill flag is still set.
 */
package com.ralmerex.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class AddGoodsErrorListener implements Response.ErrorListener {

	final AddGoodsActivity activity;

	AddGoodsErrorListener(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LoadingDialogs.dismiss();
		// Without a networkResponse there is no status code to read, so only the add-failed toast
		// is shown.
		if (error == null || error.networkResponse == null) {
			AppUtils.showToast("数据异常，商品添加失败");
		} else {
			AppUtils.logMessage(">>>>" + error.networkResponse.statusCode);
			if (error.networkResponse.statusCode == 401) {
				// autoFill is cleared before the refresh, so a later 401 on the same activity
				// shows the toast without refreshing again.
				if (activity.autoFill) {
					activity.autoFill = false;
					TokenRefresher.refreshToken(activity.context);
				}
			}
			AppUtils.showToastResId(R.string.abnormal_network);
		}
	}
}
