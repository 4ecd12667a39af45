/*
 * Fluent confirm dialog built from the confirm_dialog layout. builder inflates the layout, creates
 * the styled Dialog and wires the cancel button, and then setMessage and setPositiveButton fill in
 * the inflated views. builder must run first, since the other methods use the views and dialog it
 * creates.
 */
package com.ralmerex.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.online.R;

/**
 * 确认对话框：点"确定"执行监听，两个按钮都关闭对话框
 */
public class ConfirmDialog {

	private final Context context;
	private Dialog dialog;
	private View rootView;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public ConfirmDialog builder() {
		rootView = View.inflate(context, R.layout.confirm_dialog, null);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(rootView);
		rootView.findViewById(R.id.btnCanl).setOnClickListener(new DismissClickListener(dialog));
		return this;
	}

	public ConfirmDialog setMessage(String msg) {
		((TextView) rootView.findViewById(R.id.tvMsg)).setText(msg);
		return this;
	}

	public ConfirmDialog setPositiveButton(final View.OnClickListener listener) {
		rootView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, and then the listener runs with the clicked OK
				// view.
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
