/*
 * On a page change, reloads that page's fragment and moves the tab highlight from currentTab to
 * the new position.
 */
package com.ralmerex.home;

import android.support.v4.view.ViewPager;

class PlatformOrderPageListener extends ViewPager.SimpleOnPageChangeListener{
	final PlateformOrderActivity activity;
	PlatformOrderPageListener(PlateformOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int position) {

		activity.orderFragmentFactory.getFragment(position).reload();
		// currentTab must still hold the old page here, so it is updated last.
		activity.tabs.get(activity.currentTab).setSelected(false);
		activity.tabs.get(position).setSelected(true);
		activity.selectedTab = activity.tabs.get(position);
		
		activity.currentTab = position;
		
		
		super.onPageSelected(position);
	}

}
