/*
 * Opens the department editor when the attached view on the department list is tapped, without the
 * flag and department extras that the item-open path sends.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;

class DepartmentAddClickListener implements View.OnClickListener {
    final DepartmentsActivity activity;

    DepartmentAddClickListener(DepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, DepartmentEditActivity.class));
    }
}
