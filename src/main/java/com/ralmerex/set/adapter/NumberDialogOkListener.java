/*
 * Handles the quantity dialog's OK button by dismissing the dialog and copying the EditText's text
 * as-is into the quantity view that was tapped.
 */
package com.ralmerex.set.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class NumberDialogOkListener implements View.OnClickListener {

	private final Dialog dialog;
	private final TextView targetView;
	private final EditText inputText;
	final CartAdapter adapter;

	NumberDialogOkListener(CartAdapter adapter, Dialog dialog, TextView targetView, EditText inputText) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.targetView = targetView;
		this.inputText = inputText;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// An empty field writes an empty string into the quantity view.
		targetView.setText(inputText.getText().toString());
	}

}
