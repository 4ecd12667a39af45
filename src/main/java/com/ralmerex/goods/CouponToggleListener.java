/*
 * Flips the selected flag of the tapped coupon in the activity's list and gives the same list back
 * to the adapter so the row redraws.
 */
package com.ralmerex.goods;

import android.view.View;
import android.widget.AdapterView;

class CouponToggleListener implements AdapterView.OnItemClickListener {
	final CouponSelectActivity activity;

	CouponToggleListener(CouponSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes coupons directly, so the adapter rows must follow the list order one to
		// one.
		if (activity.coupons.get(position).isSelect()) {
			activity.coupons.get(position).setSelect(false);
		} else {
			activity.coupons.get(position).setSelect(true);
		}
		activity.adapter.setCoupons(activity.coupons);
		activity.adapter.notifyDataSetChanged();
	}
}
