/*
 * Click handler that restarts data loading by calling loadData on the DistrosActivity's
 * loadingPage.
 */
package com.ralmerex.set;

import android.view.View;

class DistrosRefreshClickListener implements View.OnClickListener{
	final DistrosActivity activity;
	
	 DistrosRefreshClickListener(DistrosActivity distrosActivity) {
		this.activity = distrosActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadingPage.loadData();//去初始化数据的方法
	}
}
