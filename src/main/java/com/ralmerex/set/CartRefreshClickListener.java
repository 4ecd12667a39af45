/*
 * Reloads the cart page on click by asking the activity's loading page to load its data again.
 */
package com.ralmerex.set;

import android.view.View;

/**
 * 重新加载
 * 
 * 
 */
class CartRefreshClickListener implements View.OnClickListener {
	final CartActivity activity;

	CartRefreshClickListener(CartActivity cartActivity) {
		this.activity = cartActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingPage.loadData();
	}
}
