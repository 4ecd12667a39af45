/*
 * Binds a two-level list of Subscribe records to an expandable list: each top-level Subscribe is a
 * group, and the entries of its getChildren list are its children. Both levels show only the
 * category name, with the edit icon hidden when a row is inflated. Groups also show an up or down
 * arrow that follows the expanded state. The list comes from the constructor or setData, and
 * neither refreshes the view.
 */
package com.ralmerex.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Subscribe;
import com.example.online.R;

import java.util.List;

public class SubscribeAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Subscribe> subscribes;
	
	public SubscribeAdapter(Context context, List<Subscribe> subscribes) {
		this.context = context;
		this.subscribes = subscribes;
	}

	public void setData(List<Subscribe> subscribes) {
		this.subscribes = subscribes;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the group first, then its child list; positions come from the list view and stay
		// within the counts reported below.
		return subscribes.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Subscribe subscribe = subscribes.get(groupPosition).getChildren().get(childPosition);
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscribe_children_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCateName);
			holder.editView = (ImageView) convertView.findViewById(R.id.ivEdit);
			holder.editView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(subscribe.getCate_name());
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null child list reports no children, so it expands to nothing instead of
		// failing.
		return subscribes.get(groupPosition).getChildren() == null ? 0 : subscribes.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return subscribes.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list gives no groups, so the per-group methods are never called.
		return subscribes == null ? 0 : subscribes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		Subscribe subscribe = subscribes.get(groupPosition);
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscribe_group_item, null);
			holder.upDownView = (ImageView) convertView.findViewById(R.id.ivUpDown);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCateName);
			holder.editView = (ImageView) convertView.findViewById(R.id.ivEdit);
			// Hidden only at inflation; nothing in this adapter shows it again, so recycled group
			// rows keep it hidden too.
			holder.editView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(subscribe.getCate_name());
		
		// Chosen on every bind, since a recycled group view may have shown the opposite state.
		if (isExpanded) {
			holder.upDownView.setImageResource(R.drawable.icon_up_b);
		} else {
			holder.upDownView.setImageResource(R.drawable.icon_down_b);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when the data changes, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected and receive clicks.
		return true;
	}


	private class GroupViewHolder {
		ImageView upDownView;
		TextView nameView;
		ImageView editView;
	}

	private class ChildViewHolder {
		TextView nameView;
		ImageView editView;
	}
}
