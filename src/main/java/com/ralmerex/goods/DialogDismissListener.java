/*
 * Closes the dialog for whichever button is pressed.
 */
package com.ralmerex.goods;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final OrderPayActivity activity;

	DialogDismissListener(OrderPayActivity orderPayActivity) {
		activity = orderPayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
