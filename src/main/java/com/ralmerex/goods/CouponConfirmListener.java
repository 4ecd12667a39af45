/*
 * On click, sends the activity's current coupon list, with each coupon's selected flag as toggled
 * on this screen, to a new order submit screen as a Serializable extra, then closes the coupon
 * screen.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class CouponConfirmListener implements View.OnClickListener {
	final CouponSelectActivity activity;

	CouponConfirmListener(CouponSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrderSubmitActivity.class);
		intent.putExtra("coupons", (Serializable) activity.coupons);
		activity.startActivity(intent);
		activity.finish();
	}
}
