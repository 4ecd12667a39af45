/*
 * Handles the server reply to deleting one department from the list screen. A loading dialog
 * covers the request. On a "Success" reply the department is dropped from the activity's list and
 * the adapter is refreshed; any other reply shows a failure toast. Transport failures show the
 * network-error toast, after a token refresh on a 401.
 */
package com.ralmerex.set;

import com.ralmerex.model.Department;
import com.ralmerex.model.ResultMessage;
import com.ralmerex.myview.LoadingDialogs;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;
import com.example.online.R;

import net.afinal.http.AjaxCallBack;

class DepartmentDeleteCallback extends AjaxCallBack<Object> {
    private final Department department;
    final DepartmentsActivity activity;

    DepartmentDeleteCallback(DepartmentsActivity activity, Department department) {
        this.activity = activity;
        this.department = department;
    }

    @Override
    public void onStart() {
        LoadingDialogs.showLoading(this.activity);
        AppUtils.logMessage(">>>开始");
        super.onStart();
    }

    @Override
    public void onSuccess(Object t) {
        LoadingDialogs.dismiss();
        // A null reply only closes the dialog: no toast is shown and the list is unchanged.
        if (t != null) {
            AppUtils.logMessage(">>>" + t.toString());
            ResultMessage resultResult = JsonParser.fromJsonObject(t, ResultMessage.class);
            if ("Success".equals(resultResult.getType())) {
                AppUtils.showToast("已删除该部门");
                // List.remove(Object) drops the first element that equals the stored department.
                this.activity.departments.remove(this.department);
                this.activity.adapter.notifyDataSetChanged();
            } else {
                AppUtils.showToast("删除部门失败");
            }
        }
        super.onSuccess(t);
    }

    @Override
    public void onFailure(int errorNo, Object strMsg) {
        LoadingDialogs.dismiss();
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(this.activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }
}
