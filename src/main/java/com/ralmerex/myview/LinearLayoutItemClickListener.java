package com.ralmerex.myview;

import android.view.View;
import android.widget.LinearLayout;

class LinearLayoutItemClickListener implements View.OnClickListener {

	final LinearLayoutForListView listView;
	private final LinearLayout layout;
	private final int position;

	LinearLayoutItemClickListener(LinearLayoutForListView paramLinearLayoutForListView, LinearLayout paramLinearLayout,
			int paramInt) {
		this.listView = paramLinearLayoutForListView;
		this.layout = paramLinearLayout;
		this.position = paramInt;
	}

	/**
	 * The position is fixed when the listener is made, but the item is read from the adapter at
	 * click time.
	 */
	public void onClick(View view) {
		if (this.listView.onItemClickListener != null)
			this.listView.onItemClickListener.onItemClick(this.listView, this.layout, this.position,
					this.listView.adapter.getItem(this.position));
	}
}
