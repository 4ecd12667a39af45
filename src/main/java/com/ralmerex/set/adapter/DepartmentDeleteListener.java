/*
 * Handles a row's delete button by reading the tagged Department and showing a confirmation dialog
 * whose positive button carries it to DepartmentDeleteConfirmListener.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Department;
import com.ralmerex.myview.ConfirmDialog;

class DepartmentDeleteListener implements View.OnClickListener {

	private final DepartmentAdapter.DepartmentViewHolder holder;
	final DepartmentAdapter adapter;
	
	DepartmentDeleteListener(DepartmentAdapter adapter, DepartmentAdapter.DepartmentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Read at click time, so the captured Department is the one the row showed when tapped,
		// even if the row is recycled later.
		Department department = (Department) holder.deleteButton.getTag();
		
		new ConfirmDialog(adapter.context).builder()
				.setMessage("确定删除该部门？")
				.setPositiveButton(new DepartmentDeleteConfirmListener(this, department))
				.show();
	}

}
