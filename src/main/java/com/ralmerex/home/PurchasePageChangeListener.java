/*
 * On each page change, reloads the new page's fragment and moves PurchaseOrderFragment's tab
 * highlight from selectedIndex to the new position.
 */
package com.ralmerex.home;

import android.support.v4.view.ViewPager;

class PurchasePageChangeListener extends ViewPager.SimpleOnPageChangeListener{
	final PurchaseOrderFragment fragment;
	PurchasePageChangeListener( PurchaseOrderFragment purchaseOrderFragment){
		this.fragment  =  purchaseOrderFragment;
	}
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		fragment.fragmentFactory.getFragment(position).reload();
		// selectedIndex must still be the previous page here, so it is updated last.
		fragment.tabViews.get(fragment.selectedIndex).setSelected(false);
		fragment.tabViews.get(position).setSelected(true);
		fragment.selectedTab = fragment.tabViews.get(position);
		fragment.selectedIndex = position;
		
	}


}
