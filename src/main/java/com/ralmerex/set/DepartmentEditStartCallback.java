/*
 * Logs the reply to a request started from the department editor and otherwise leaves the screen
 * alone; on failure it refreshes the token after a 401 and shows the network-error toast.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class DepartmentEditStartCallback extends AjaxCallBack<Object> {
    final DepartmentEditActivity activity;

    DepartmentEditStartCallback(DepartmentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        AppUtils.logMessage(">>>开始");
        super.onStart();
    }

    @Override
    public void onSuccess(Object t) {
        // Nothing is parsed or stored from the reply, so a success changes no state.
        if (t != null) {
            AppUtils.logMessage("返回结果：" + t.toString());
        }
        super.onSuccess(t);
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}
