/*
 * Reads the Integer tag stored under R.id.tvCateName on the long-pressed row and opens
 * EmployeesAdminActivity's department dialog only when the tag is -1. It returns false, so the
 * press is not consumed.
 */
package com.ralmerex.store;

import android.view.View;
import android.widget.AdapterView;

import com.example.online.R;

class EmployeeLongClickListener implements AdapterView.OnItemLongClickListener {
	final EmployeesAdminActivity activity;

	EmployeeLongClickListener(EmployeesAdminActivity adminActivity) {
		activity = adminActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int pos = (Integer) view.getTag(R.id.tvCateName);

		if (pos == -1) {
			activity.showDepartmentDialog();
		}
		return false;
	}
}
