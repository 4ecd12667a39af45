/*
 * Click listener that hands every click on its view to the activity's backToEmployees, using
 * nothing from the clicked view.
 */
package com.ralmerex.set;

import android.view.View;

class DepartmentsBackClickListener implements View.OnClickListener {
    final DepartmentsActivity activity;

    DepartmentsBackClickListener(DepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.backToEmployees();
    }
}
