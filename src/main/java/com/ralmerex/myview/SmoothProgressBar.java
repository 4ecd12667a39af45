/*
 * Horizontal ProgressBar using the platform horizontal style attribute, set indeterminate at
 * construction so it animates with no progress value.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载时显示的横向不确定进度条
 */
public class SmoothProgressBar extends ProgressBar {

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(true);
	}
}
