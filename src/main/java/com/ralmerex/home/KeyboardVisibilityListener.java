/*
 * Hides the goods screen's bottom layout while the soft keyboard is up and shows it again
 * otherwise, checking on every global layout pass.
 */
package com.ralmerex.home;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final EditGoodsActivity activity;
	
	KeyboardVisibilityListener(EditGoodsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		        View contentView = activity.layoutView;
		        View rootView = contentView.getRootView();
		        // A large height difference means the soft keyboard is shown
		        int heightDiff =
		        rootView.getHeight() - contentView.getHeight();
		        // For example, a root height of 1920 and a content height of 1100 give 820, which
		        // is above 100, so the bottom layout is hidden.
		        if(heightDiff > 100){

		        	activity.bottomLayout.setVisibility(View.GONE);

		        }else{

		        	activity.bottomLayout.setVisibility(View.VISIBLE);

		        }

		}
}
