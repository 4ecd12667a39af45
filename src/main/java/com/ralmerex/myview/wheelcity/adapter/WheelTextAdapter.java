/*
 * Wheel adapter over an array: both resources are 0, so each row is a bare TextView showing
 * String.valueOf of the element.
 */
package com.ralmerex.myview.wheelcity.adapter;

import android.content.Context;

/**
 * 显示数组各项文字的滚轮适配器
 */
public class WheelTextAdapter<T> extends WheelArrayAdapter {

	private final T[] items;

	public WheelTextAdapter(Context context, T[] items) {
		super(context, 0, 0);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
