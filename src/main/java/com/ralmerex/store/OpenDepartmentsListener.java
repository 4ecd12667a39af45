/*
 * Click handler that opens DepartmentsActivity and then dismisses departmentDialog, so the dialog
 * is no longer showing when the user comes back to the employees screen.
 */
package com.ralmerex.store;

import android.content.Intent;
import android.view.View;

import com.ralmerex.set.DepartmentsActivity;

/**
 * 打开部门设置监听
 *
 */
class OpenDepartmentsListener implements View.OnClickListener {
    final EmployeesAdminActivity activity;

    OpenDepartmentsListener(EmployeesAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DepartmentsActivity.class));
        activity.departmentDialog.dismiss();
    }
}
