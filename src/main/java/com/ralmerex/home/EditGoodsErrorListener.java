/*
 * Volley error handler for the goods edit request. It closes the loading dialog and shows a toast,
 * and on a 401 it asks TokenRefresher for a new token, guarded by the activity's ready flag.
 */
package com.ralmerex.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

class EditGoodsErrorListener implements Response.ErrorListener {
    final EditGoodsActivity activity;

    EditGoodsErrorListener(EditGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialogs.dismiss();
        // An error without an HTTP response carries no status code, so only the data-error toast
        // is shown.
        if (error == null || error.networkResponse == null) {
            AppUtils.showToast("数据异常，商品信息修改失败");
            return;
        }
        AppUtils.logMessage(">>>>" + error.networkResponse.statusCode);
        // Refresh the token only once per failed session
        if (error.networkResponse.statusCode == 401 && this.activity.ready) {
            this.activity.ready = false;
            TokenRefresher.refreshToken(this.activity.context);
        }
        // The network toast is shown for every status code, 401 included.
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}
