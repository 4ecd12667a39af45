/*
 * Closes the cart quantity dialog without touching the quantity view, so the entered text is
 * discarded.
 */
package com.ralmerex.set.adapter;

import android.app.Dialog;
import android.view.View;

class NumberDialogCancelListener implements View.OnClickListener {

	private final Dialog dialog;
	final CartAdapter adapter;

	NumberDialogCancelListener(CartAdapter adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
