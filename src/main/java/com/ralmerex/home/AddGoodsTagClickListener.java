/*
 * Records which attribute tag was tapped by copying the view's tag into the activity's attrIndex.
 */
package com.ralmerex.home;

import android.view.View;

class AddGoodsTagClickListener implements View.OnClickListener {

	final AddGoodsActivity activity;

	AddGoodsTagClickListener(AddGoodsActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// The tag is unboxed as an Integer, so every tagged view must carry one.
		activity.attrIndex = (Integer) v.getTag();
	}
}
