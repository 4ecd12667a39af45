/*
 * Click handler for EmployeesAdminActivity that opens EmployeeEditActivity with a bare intent, so
 * the edit screen gets no extras from here.
 */
package com.ralmerex.store;

import android.content.Intent;
import android.view.View;

/**
 * 添加员工监听
 *
 */
class AddEmployeeListener implements View.OnClickListener {
    final EmployeesAdminActivity activity;

    AddEmployeeListener(EmployeesAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, EmployeeEditActivity.class));
    }
}
