/*
 * Dialog placed at the bottom of the window, full width and as tall as its content, with no title
 * bar.
 */
package com.ralmerex.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从屏幕底部显示的对话框，内容为传入的View
 */
public class BottomDialog extends Dialog {

	public BottomDialog(Activity activity, View view) {
		super(activity);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
