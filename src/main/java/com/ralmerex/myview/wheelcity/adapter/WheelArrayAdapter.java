/*
 * Base for wheel adapters: subclasses give the item count and text, and getItemView builds or
 * reuses a row view and styles its text. Setters change only the views produced after they are
 * called.
 */
package com.ralmerex.myview.wheelcity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的数据适配器：每项由布局itemResource（为0时用一个TextView）显示，文字在itemTextResource中
 */
public abstract class WheelArrayAdapter {

	protected Context context;
	private int itemResource;
	private int itemTextResource;
	private int textColor = 0xFF333333;
	private int textSize = 16;

	protected WheelArrayAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItemView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Resource 0 gives a bare TextView; otherwise the layout is inflated with parent only
			// for its layout params, without attaching it.
			convertView = itemResource == 0 ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		// With itemTextResource 0 the row root itself must be a TextView, or this cast throws.
		TextView text = (TextView) (itemTextResource == 0 ? convertView
				: convertView.findViewById(itemTextResource));
		text.setText(getItemText(index));
		text.setTextColor(textColor);
		// The plain setTextSize treats the value as sp, so the default 16 is 16sp.
		text.setTextSize(textSize);
		text.setGravity(Gravity.CENTER);
		return convertView;
	}
}
