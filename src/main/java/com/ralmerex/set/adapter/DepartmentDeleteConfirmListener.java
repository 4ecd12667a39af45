/*
 * Runs as the confirmation dialog's positive-button handler and passes the Department captured
 * when delete was tapped to the host's onDelete, reached through the delete listener's adapter.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Department;

class DepartmentDeleteConfirmListener implements View.OnClickListener {

	private final Department department;
	final DepartmentDeleteListener deleteListener;
	
	DepartmentDeleteConfirmListener(DepartmentDeleteListener deleteListener, Department department) {
		this.deleteListener = deleteListener;
		this.department = department;
	}

	@Override
	public void onClick(View v) {
		deleteListener.adapter.listener.onDelete(department);
	}

}
