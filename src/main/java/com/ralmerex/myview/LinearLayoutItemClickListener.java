/*
 * Click handler bound to one row of a LinearLayoutForListView. It forwards clicks to the list's
 * item listener, if one is set, with the row layout, its fixed position and the adapter's item at
 * that position.
 */
package com.ralmerex.myview;

import android.view.View;
import android.widget.LinearLayout;

class LinearLayoutItemClickListener implements View.OnClickListener {

	final LinearLayoutForListView listView;
	private final LinearLayout layout;
	private final int position;

	LinearLayoutItemClickListener(LinearLayoutForListView listView, LinearLayout layout,
			int position) {
		this.listView = listView;
		this.layout = layout;
		this.position = position;
	}

	public void onClick(View view) {
		if (this.listView.onItemClickListener != null)
			this.listView.onItemClickListener.onItemClick(this.listView, this.layout, this.position,
					this.listView.adapter.getItem(this.position));
	}
}
