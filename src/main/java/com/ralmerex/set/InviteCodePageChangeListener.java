package com.ralmerex.set;

import android.support.v4.view.ViewPager;

class InviteCodePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final InviteCodeAdminActivity activity;

	InviteCodePageChangeListener(InviteCodeAdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Every page selection triggers reload. Page 0 selects usedButton, and every other
		// page selects unusedButton.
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
