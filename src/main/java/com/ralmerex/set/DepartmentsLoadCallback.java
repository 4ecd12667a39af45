/*
 * Records the outcome of loading departments in the activity's pageState. It sets 5 when a
 * non-empty list parses, and 4 when the reply is null, parses to null or is empty. The parsed list
 * is kept on the activity, and no views are touched.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.http.AjaxCallBack;

class DepartmentsLoadCallback extends AjaxCallBack<Object> {
    final DepartmentsActivity activity;

    DepartmentsLoadCallback(DepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        // Failures only log and may refresh the token; pageState is not changed, so it keeps the
        // value it had.
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(this.activity.context);
        }
    }

    @Override
    public void onSuccess(Object t) {
        this.activity.pageState = 5;
        if (t == null) {
            this.activity.pageState = 4;
        }
        if (t != null) {
            this.activity.departments = JsonParser.parseDepartments(t.toString());
            AppUtils.logMessage("返回结果：" + t.toString());
            if (this.activity.departments == null || this.activity.departments.size() == 0) {
                this.activity.pageState = 4;
            } else {
                AppUtils.logMessage("返回：" + this.activity.departments.size());
            }
        } else {
            this.activity.pageState = 4;
        }
        super.onSuccess(t);
    }
}
