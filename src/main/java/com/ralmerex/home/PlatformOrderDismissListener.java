/*
 * When its popup window is dismissed, clears the selected state of PlateformOrderActivity's
 * sortView.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class PlatformOrderDismissListener implements PopupWindow.OnDismissListener{
	final PlateformOrderActivity activity;
	PlatformOrderDismissListener(PlateformOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		activity.sortView.setSelected(false);
	}
}
