/*
 * Adds or removes a fixed 6.00 freight charge on the order submit screen when the delivery radio
 * choice changes. It updates both amounts, the delivery type, the shipping cost and the shown
 * total.
 */
package com.ralmerex.goods;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.PriceCalculator;

class PrepayCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OrderSubmitActivity activity;
	private final RadioButton button;

	PrepayCheckedListener(final OrderSubmitActivity activity, final RadioButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AppUtils.logMessage("isPrepay>>>>" + checkedId);
		// Checking the given button adds 6.00 and any other id subtracts it, e.g. 100.00 becomes
		// 106.00 and then 100.00 again; each call works from the current amounts.
		if (checkedId == button.getId()) {
			activity.freightView.setText("+￥6.00");
			activity.orderAmount = PriceCalculator.add(activity.orderAmount, 6.00);
			activity.payedAmount = PriceCalculator.add(activity.payedAmount, 6.00);
			activity.deliveryType = 1;
			activity.shippingCost = 6;
		} else {
			activity.freightView.setText("+￥0.00");
			activity.orderAmount = PriceCalculator.subtract(activity.orderAmount, 6.00);
			activity.payedAmount = PriceCalculator.subtract(activity.payedAmount, 6.00);
			activity.deliveryType = 0;
			activity.shippingCost = 0;
		}
		activity.totalPriceView.setText(AppUtils.formatNumber(activity.payedAmount) + "");
	}
}
