/*
 * Thin fluent wrapper over the platform AlertDialog.Builder: each setter forwards to it and
 * returns this for chaining, and show builds and displays the dialog. Button callbacks are adapted
 * from the dialog interface to View.OnClickListener by passing the clicked Button.
 */
package com.ralmerex.myview;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 带标题、自定义内容和两个按钮的对话框；点按钮先执行监听再关闭对话框
 */
public class AlertDialogBuilder {
	private final AlertDialog.Builder builder;

	public AlertDialogBuilder(Activity activity) {
		builder = new AlertDialog.Builder(activity);
	}

	/**
	 * Returns this unchanged, because the wrapped builder already exists from the constructor.
	 */
	public AlertDialogBuilder builder() {
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public AlertDialogBuilder setView(View view) {
		builder.setView(view);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		// getButton(which) maps the platform's button constant to that Button so the listener
		// receives a View; a null listener throws only when clicked.
		builder.setPositiveButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		builder.setNegativeButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
		return this;
	}

	public void show() {
		builder.show();
	}
}
