/*
 * Parses a department response into the activity's departments field and sets pageState, without
 * touching departmentAdapter or loadingPage. On error it logs the code and, for 401, calls
 * refreshTokenPost; no toast is shown.
 */
package com.ralmerex.store;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

import net.afinal.f.a_2;

class EmployeeQueryCallback extends a_2<Object> {
    final EmployeesAdminActivity activity;

    EmployeeQueryCallback(EmployeesAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorNo, Object strMsg) {
        AppUtils.logMessage("返回code：" + errorNo);
        if (errorNo == 401) {
            TokenRefresher.refreshTokenPost(activity.context);
        }
    }
    @Override
    public void a(Object obj) {
        activity.pageState = 5;
        if (null == obj) {
            activity.pageState = 4;
        }
        if (obj != null) {
            activity.departments = JsonParser.parseDepartments(obj.toString());
            AppUtils.logMessage("返回结果：" + obj.toString());

            // pageState ends at 4 for a null body, a null parse or an empty list, and stays 5
            // otherwise.
            if (null == activity.departments || activity.departments.size() == 0) {
                activity.pageState = 4;
            } else {
                AppUtils.logMessage("返回：" + activity.departments.size());
            }
        } else {
            activity.pageState = 4;
        }
        super.a(obj);
    }
}
