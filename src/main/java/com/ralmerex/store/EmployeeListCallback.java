/*
 * Handles the department list response for EmployeesAdminActivity. The one-argument override
 * parses the body into the activity's departments, hands them to departmentAdapter and sets
 * pageState, showing the empty page when nothing comes back. The two-argument override logs the
 * code, refreshes the token on 401 and shows the network-error toast for every code.
 */
package com.ralmerex.store;

import com.example.online.R;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class EmployeeListCallback extends a_2<Object> {
    final EmployeesAdminActivity activity;

    EmployeeListCallback(EmployeesAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshToken(activity.context);
        }
        AppUtils.showToastResId(R.string.abnormal_network);
    }

    @Override
    public void a(Object obj) {
        // pageState starts at 5 and is overwritten with 4 when the body is null or parses to a
        // null or empty list.
        activity.pageState = 5;
        if (null == obj) {
            activity.pageState = 4;
        }
        if (obj != null) {
            activity.departments = JsonParser.parseDepartments(obj.toString());
            // The adapter is updated and notified before the emptiness check, so it receives the
            // parsed result even when that result is empty.
            activity.departmentAdapter.setDepartments(activity.departments);
            activity.departmentAdapter.notifyDataSetChanged();
            AppUtils.logMessage("返回结果：" + obj.toString());

            if (null == activity.departments || activity.departments.size() <= 0) {
                activity.pageState = 4;
                activity.loadingPage.showEmpty();
            } else {
                AppUtils.logMessage("返回：" + activity.departments.size());
            }
        } else {
            activity.pageState = 4;
            activity.loadingPage.showEmpty();
        }
        super.a(obj);
    }
}
