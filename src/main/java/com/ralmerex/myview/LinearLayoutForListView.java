/*
 * Vertical LinearLayout that creates a view for every adapter row at once, with no recycling, for
 * short lists. Rows are built only inside setAdapter, so later data changes appear only after
 * setAdapter is called again.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 竖直排列适配器各行的LinearLayout（用于嵌在ScrollView中的短列表），每行是一个LinearLayout
 */
public class LinearLayoutForListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(ViewGroup parent, View view, int position, Object item);
	}

	BaseAdapter adapter;
	OnItemClickListener onItemClickListener;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 按适配器当前的数据生成各行
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every row view must be a LinearLayout, or this cast throws; no convertView is
			// passed, so each row is newly created.
			LinearLayout row = (LinearLayout) adapter.getView(i, null, this);
			// Each row gets its own click listener holding this layout, the row and its fixed
			// index i.
			row.setOnClickListener(new LinearLayoutItemClickListener(this, row, i));
			addView(row);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
