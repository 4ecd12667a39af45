/*
 * Handles taps on a group row's edit view by reading the Subscribe object stored as that view's
 * tag and passing it to the adapter's listener.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Subscribe;

class GroupEditClickListener implements View.OnClickListener
{
	final SubscribesAdapter adapter;
	private final SubscribesAdapter.GroupViewHolder holder;

	GroupEditClickListener(SubscribesAdapter adapter, SubscribesAdapter.GroupViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		Subscribe tag = (Subscribe) holder.editView.getTag();
		// With subscribe id 0, onSubscribe gets the category id; any other subscribe id goes to
		// onUnsubscribe.
		if(tag.getSubscribe_id() == 0)
		{
			adapter.listener.onSubscribe(tag.getCate_id());
		}else
		{
			adapter.listener.onUnsubscribe(tag.getSubscribe_id());
		}
	}
}
