/*
 * When its popup closes, clears the selected state of activity.categoryText so the label stops
 * showing as active.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class ShareCategoryDismissListener implements PopupWindow.OnDismissListener {
	final GoodsShareActivity activity;
	
	ShareCategoryDismissListener(GoodsShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.categoryText.setSelected(false);
	}
}
