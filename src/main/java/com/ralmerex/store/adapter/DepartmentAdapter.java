/*
 * Feeds an ExpandableListView with departments as groups and each department's employees as
 * children. Both row kinds recycle views through holders, hide the edit icon and show a name.
 * Group rows also swap an up or down arrow by expansion state. Every row gets an extra tag under
 * the tvCateName id: the child position for employee rows and -1 for department rows, so code
 * holding only the view can tell the kinds apart. The department list is set after construction
 * and may be null.
 */
package com.ralmerex.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Department;
import com.ralmerex.model.Employee;
import com.example.online.R;

import java.util.List;

/**
 * 机构分组
 */
public class DepartmentAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<Department> departments;

    public DepartmentAdapter(Context context){
        this.context = context;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes straight into the employee list, so the group must have a non-null list here.
        return departments.get(groupPosition).getEmployees().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are positions within one group, so the same ID repeats across groups;
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Employee employee = departments.get(groupPosition).getEmployees().get(childPosition);
        ChildViewHolder childViewHolder;
        if(convertView == null) {
            childViewHolder = new ChildViewHolder();
            // Inflated with no parent, so the layout's root params are not applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_children_item, null);
            childViewHolder.nameText = (TextView) convertView.findViewById(R.id.tvCateName);
            childViewHolder.editIcon = (ImageView) convertView.findViewById(R.id.ivEdit);
            // Hidden once at inflate time; nothing in this adapter shows it again, so recycled
            // rows stay hidden.
            childViewHolder.editIcon.setVisibility(View.GONE);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflate, because a recycled row may have held another
        // child position.
        convertView.setTag(R.id.tvCateName, childPosition);
        childViewHolder.nameText.setText(employee.getRealname());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A department whose employee list is null counts as zero children instead of failing.
        return departments.get(groupPosition).getEmployees() != null?
                departments.get(groupPosition).getEmployees().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null department list gives zero groups.
        return departments != null?departments.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Department department = departments.get(groupPosition);
        GroupViewHolder groupViewHolder;
        if(convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_group_item, null);
            groupViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.ivUpDown);
            groupViewHolder.nameText = (TextView) convertView.findViewById(R.id.tvCateName);
            groupViewHolder.editIcon = (ImageView) convertView.findViewById(R.id.ivEdit);
            groupViewHolder.editIcon.setVisibility(View.GONE);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // -1 marks a group row, while child rows store their non-negative position under the same
        // key.
        convertView.setTag(R.id.tvCateName, -1);
        groupViewHolder.nameText.setText(department.getDept_name());
        // Arrow points up when expanded and down when collapsed, set on each bind because group
        // rows are recycled.
        if(isExpanded){
            groupViewHolder.arrowIcon.setImageResource(R.drawable.icon_up_b);
        } else {
            groupViewHolder.arrowIcon.setImageResource(R.drawable.icon_down_b);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every employee row can be selected.
        return true;
    }

    private class GroupViewHolder{
        ImageView arrowIcon, editIcon;
        TextView nameText;
    }

    private class ChildViewHolder{
        ImageView editIcon;
        TextView nameText;
    }
}
