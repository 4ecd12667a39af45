package com.ralmerex.set;

import android.view.View;

class DepartmentRefreshClickListener implements View.OnClickListener {
    final DepartmentsActivity activity;

    DepartmentRefreshClickListener(DepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.backToEmployees();
    }
}
