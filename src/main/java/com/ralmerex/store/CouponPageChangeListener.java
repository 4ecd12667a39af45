/*
 * On each page selection, reloads that position's fragment from CouponActivity's fragment factory.
 * It marks usedButton selected for page 0 and unusedButton for any other page, so exactly one of
 * the two is selected.
 */
package com.ralmerex.store;

import android.support.v4.view.ViewPager;

class CouponPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final CouponActivity activity;

	CouponPageChangeListener(CouponActivity couponActivity) {
		activity = couponActivity;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		activity.fragmentFactory.getFragment(position).reload();
		if (position == 0) {
			activity.usedButton.setSelected(true);
			activity.unusedButton.setSelected(false);
		} else {
			activity.usedButton.setSelected(false);
			activity.unusedButton.setSelected(true);
		}
	}
}
