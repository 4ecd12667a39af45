/*
 * Click handler that dismisses the dialog given at construction, used for the cancel button in
 * SavePicDialog.
 */
package com.ralmerex.myview;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
