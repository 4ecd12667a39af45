/*
 * Hides the add-goods bottom bar while the soft keyboard seems open, judged after each global
 * layout pass by how much shorter the layout view is than its root view.
 */
package com.ralmerex.home;

import android.view.View;
import android.view.ViewTreeObserver;

class AddGoodsKeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AddGoodsActivity activity;

	AddGoodsKeyboardVisibilityListener(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void onGlobalLayout() {
		// For example, a root of 1920 px and a layout of 1200 px give 720, which is over 100, so
		// the bar is hidden; a gap of 100 or less shows it.
		int heightDiff = activity.mLayoutView.getRootView().getHeight()
				- activity.mLayoutView.getHeight();
		if (heightDiff > 100) { // if more than 100 pixels, its probably a
								// keyboard...
			activity.bottomLayout.setVisibility(View.GONE);
		} else {
			activity.bottomLayout.setVisibility(View.VISIBLE);
		}
	}
}
