/*
 * Click handler for one sheet item: it passes the stored 1-based position to the caller's
 * listener, then dismisses the sheet's dialog.
 */
package com.ralmerex.myview;

import android.view.View;

class ActionSheetItemClickListener implements View.OnClickListener  {
	final ActionSheet actionSheet;
	private final ActionSheet.OnItemClickListener listener;
	private final int position;

	ActionSheetItemClickListener(ActionSheet actionsheet,
			ActionSheet.OnItemClickListener listener, int index) {
		super();
		this.actionSheet = actionsheet;
		this.listener = listener;
		this.position = index;
	}

	@Override
	public void onClick(View v) {
		// Called without a null check, so every item needs a non-null listener.
		listener.onClick(position);
		actionSheet.dialog.dismiss();
	}
}
