/*
 * Click handler for the sheet's cancel row that dismisses the owning ActionSheet's dialog, read
 * from the sheet when the click happens.
 */
package com.ralmerex.myview;

import android.view.View;

class ActionSheetCancelListener implements View.OnClickListener {
	final ActionSheet actionSheet;
	ActionSheetCancelListener(ActionSheet actionsheet) {
		super();
		this.actionSheet = actionsheet;
	}

	@Override
	public void onClick(View v) {
		actionSheet.dialog.dismiss();
	}
}
