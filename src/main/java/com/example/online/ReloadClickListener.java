/*
 * Click listener that reruns loadData on the BaseActivity's loadingPage, so tapping the page loads
 * it again.
 */
package com.example.online;

import android.view.View;

/**
 * 点击页面重新加载
 */
class ReloadClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	ReloadClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingPage.loadData();
	}
}
