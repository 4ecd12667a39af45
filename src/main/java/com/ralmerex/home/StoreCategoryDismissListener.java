package com.ralmerex.home;

import android.widget.PopupWindow;

/**
 * When its popup closes, clears the selected state of activity.cateText so the label stops showing
 * as active.
 */
class StoreCategoryDismissListener implements PopupWindow.OnDismissListener {
	final GoodsStoreActivity activity;
	
	StoreCategoryDismissListener(GoodsStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.cateText.setSelected(false);
	}
}
