/*
 * Click handler that only dismisses the activity's departmentDialog, which must already exist when
 * the click arrives.
 */
package com.ralmerex.store;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final EmployeesAdminActivity activity;

    DismissDialogListener(EmployeesAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.departmentDialog.dismiss();
    }
}
