/*
 * Adapts a two-level list of Subscribe objects to an expandable list: each top-level Subscribe is
 * a group, and its getChildren() list supplies that group's child rows. Both row kinds reuse
 * recycled views through a holder kept in the view's tag, show the category name, and choose the
 * edit icon by whether the subscribe id is 0. The context passed in also serves as the
 * OnSubscribeActionListener. setData only replaces the list reference, so the view shows new data
 * once the adapter is notified.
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

public class SubscribesAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private List<Subscribe> subscribes;
	
	public SubscribesAdapter(Context context, List<Subscribe> subscribes)
	{
		this.context = context;
		this.subscribes = subscribes;
		// The cast throws ClassCastException unless the context implements
		// OnSubscribeActionListener, so only such a context can build this adapter.
		listener = (OnSubscribeActionListener) context;
	}
	public void setData(List<Subscribe> subscribes)
	{
		this.subscribes = subscribes;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return subscribes.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		Subscribe subscribe = subscribes.get(groupPosition).getChildren().get(childPosition);
		ChildViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_children_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCateName);
			holder.editView = (ImageView) convertView.findViewById(R.id.ivEdit);
			convertView.setTag(holder);
		}else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}
		// The tag is reset on every bind because a recycled view still carries the Subscribe of
		// the row it last showed.
		holder.editView.setTag(subscribe);
		holder.nameView.setText(subscribe.getCate_name());

		// An id of 0 picks icon_plus_r and any other id picks icon_plus_b; child rows keep the
		// icon visible in both cases.
		if(subscribe.getSubscribe_id() == 0)
		{
			holder.editView.setImageResource(R.drawable.icon_plus_r);
		}else
		{
			holder.editView.setImageResource(R.drawable.icon_plus_b);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose children list is null counts as having none, so it shows no child rows
		// instead of throwing.
		return subscribes.get(groupPosition).getChildren() == null ? 0 : subscribes.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return subscribes.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		// A null list gives zero groups.
		return subscribes == null ? 0 : subscribes.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		Subscribe subscribe = subscribes.get(groupPosition);
		GroupViewHolder holder = null;
		if(convertView == null)
		{
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_group_item, null);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.ivUpDown);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCateName);
			holder.editView = (ImageView) convertView.findViewById(R.id.ivEdit);
			// The listener is attached only when the view is inflated and is given the holder
			// rather than a row, so it stays with the view for whatever row is bound to it later.
			holder.editView.setOnClickListener(new GroupEditClickListener(this,holder));
			convertView.setTag(holder);
		}else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.editView.setTag(subscribe);
		holder.nameView.setText(subscribe.getCate_name());
		// The arrow is set on every bind because a recycled view may come from a group in the
		// other expanded state.
		if(isExpanded){
			holder.arrowView.setImageResource(R.drawable.icon_up_b);
		}else{
			holder.arrowView.setImageResource(R.drawable.icon_down_b);
		}
		// Unlike child rows, a group shows its edit button only when the subscribe id is 0, and
		// otherwise removes it from layout with GONE.
		if(subscribe.getSubscribe_id() == 0)
		{
			holder.editView.setImageResource(R.drawable.icon_plus_r);
			holder.editView.setVisibility(View.VISIBLE);
		}else
		{
			holder.editView.setImageResource(R.drawable.icon_plus_b);
			holder.editView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Set from the context in the constructor; its callbacks take a category id and a subscription
	 * id.
	 */
	SubscribesAdapter.OnSubscribeActionListener listener;
	public interface OnSubscribeActionListener{
		void onSubscribe(int cateId);
		void onUnsubscribe(int subscribeId);
	}
	
	class GroupViewHolder{
		ImageView arrowView;
		TextView nameView;
		ImageView editView;
	}
	private class ChildViewHolder
	{
		TextView nameView;
		ImageView editView;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are row positions, which shift when the list changes, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
