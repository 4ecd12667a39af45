/*
 * Loads coupons for the order submit screen and stores the parsed list on the activity. When at
 * least one coupon comes back it relabels the coupon row and shows the count, e.g. 3 coupons gives
 * 3张可用.
 */
package com.ralmerex.goods;

import android.view.View;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.JsonParser;
import com.ralmerex.util.TokenRefresher;

class CouponListCallback extends net.afinal.f.a_2<Object> {
	final OrderSubmitActivity activity;

	CouponListCallback(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		AppUtils.logMessage(">>>开始");
		super.a();
	}

	@Override
	public void a(int errorNo, Object strMsg) {
		// Any error re-enables the submit button; a 401 also refreshes the token, and no toast is
		// shown.
		activity.submitButton.setEnabled(true);
		AppUtils.logMessage("返回code：" + errorNo);
		if (errorNo == 401) {
			TokenRefresher.refreshToken(activity.context);
		}
	}

	@Override
	public void a(Object response) {
		if (response != null) {
			AppUtils.logMessage("返回结果：" + response.toString());
			activity.coupons = JsonParser.parseCoupons(response.toString());
			if (activity.coupons != null && activity.coupons.size() > 0) {
				//如果优惠券列表不为空显示张数。
				activity.unusedCouponView.setText("未使用");
				activity.couponSizeView.setVisibility(View.VISIBLE);
				activity.couponSizeView.setText(activity.coupons.size() + "张可用");
			}
		}
		super.a(response);
	}
}
