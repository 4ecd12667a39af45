/*
 * Binds Department items to list rows that show the department name with edit and delete buttons.
 * Each inflated row gets one holder and two listeners, and getView retags both buttons with the
 * current Department so recycled rows act on the item they show. Edits go straight to
 * DepartmentCallback, while deletes pass through a confirmation dialog first; the Context must
 * implement that callback.
 */
package com.ralmerex.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralmerex.model.Department;
import com.example.online.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
	/**
	 * Package-visible so DepartmentDeleteListener can build its confirmation dialog from it.
	 */
	Context context;
	DepartmentCallback listener;
	private List<Department> departments;
	
	public interface DepartmentCallback {
		public void onDelete(Department department);
		public void onEdit(Department department);
	}
	
	public DepartmentAdapter(Context context) {
		this.context = context;
		// Throws ClassCastException if the Context does not implement DepartmentCallback.
		this.listener = (DepartmentCallback) context;
	}
	
	public void setDepartments(List<Department> departments) {
		this.departments = departments;
	}

	@Override
	public int getCount() {
		return departments == null ? 0 : departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Department goods = departments.get(position);
		DepartmentViewHolder holder;
		if (convertView == null) {
			holder = new DepartmentViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.department_item, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tvDepartmentName);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btnDel);
			holder.editButton = (Button) convertView.findViewById(R.id.btnEdit);
			holder.editButton.setOnClickListener(new DepartmentEditListener(this, holder));
			holder.deleteButton.setOnClickListener(new DepartmentDeleteListener(this, holder));
			
			convertView.setTag(holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag();
		}
		
		// Both tags are rewritten on every bind, since the listeners read the Department from them
		// at click time.
		holder.editButton.setTag(goods);
		holder.deleteButton.setTag(goods);

		holder.nameView.setText(goods.getDept_name());
		
		return convertView;
	}

	class DepartmentViewHolder
	{
		TextView nameView;
		Button deleteButton;
		Button editButton;
	}
}
