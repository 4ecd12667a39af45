/*
 * Handles a row's edit button by reading the Department tagged on it at click time and passing it
 * to the host's onEdit, so recycled rows edit the item they currently show.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Department;

class DepartmentEditListener implements View.OnClickListener {

	private final DepartmentAdapter.DepartmentViewHolder holder;
	final DepartmentAdapter adapter;
	
	DepartmentEditListener(DepartmentAdapter adapter, DepartmentAdapter.DepartmentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder; 
	}

	@Override
	public void onClick(View v) {
		Department department = (Department) holder.editButton.getTag();
		adapter.listener.onEdit(department);
	}

}
