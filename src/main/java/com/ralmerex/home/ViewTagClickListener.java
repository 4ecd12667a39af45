/*
 * Records the clicked view's Integer tag as the goods screen's pendingIndex, the same index the
 * attribute pickers read.
 */
package com.ralmerex.home;

import android.view.View;

class ViewTagClickListener implements View.OnClickListener{
	final EditGoodsActivity activity;
	
	ViewTagClickListener(EditGoodsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingIndex = (Integer) v.getTag();
	}	
}
