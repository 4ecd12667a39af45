/*
 * When the department list was opened with a flag, tapping a department hands it to the employee
 * editor and closes the list; without the flag, taps do nothing here.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.store.EmployeeEditActivity;

import java.io.Serializable;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
    final DepartmentsActivity activity;

    DepartmentItemClickListener(DepartmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.flag != null) {
            Intent intent = new Intent(this.activity, EmployeeEditActivity.class);
            Bundle bundle = new Bundle();
            // The bundle is filled before the null check, but the intent only receives it and
            // starts when the department at that position is not null.
            bundle.putSerializable("department", (Serializable) this.activity.departments.get(position));
            if (this.activity.departments.get(position) != null) {
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }
}
