/*
 * Handles a row's delete button by reading the Collection tagged on it at click time and passing
 * it straight to the host's onDelete, with no confirmation step.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Collection;

class CollectionDeleteListener implements View.OnClickListener {

	private final CollectionAdapter.CollectionViewHolder holder;
	final CollectionAdapter adapter;
	
	CollectionDeleteListener(CollectionAdapter adapter, CollectionAdapter.CollectionViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Collection collection = (Collection) holder.deleteButton.getTag();
		adapter.listener.onDelete(collection);
	}

}
