/*
 * Refetches departments for a list already on screen: the parsed list replaces the activity's
 * list, is passed to the adapter, and the adapter is told to redraw. A null reply sets pageState
 * to 4 and leaves the list as it was; failures show the network-error toast.
 */
package com.ralmerex.set;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class DepartmentsReloadCallback extends AjaxCallBack<Object> {
    final DepartmentsActivity activity;

    DepartmentsReloadCallback(DepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
    public void onSuccess(Object t) {
        this.activity.pageState = 5;
        if (t == null) {
            this.activity.pageState = 4;
        }
        if (t != null) {
            this.activity.departments = JsonParser.parseDepartments(t.toString());
            // The adapter receives the parsed value even when parsing yields null, and pageState
            // stays 5 for an empty list.
            this.activity.adapter.setDepartments(this.activity.departments);
            this.activity.adapter.notifyDataSetChanged();
            AppUtils.logMessage("返回结果：" + t.toString());
            if (this.activity.departments != null) {
                AppUtils.logMessage("返回：" + this.activity.departments.size());
            }
        }
        super.onSuccess(t);
    }
}
