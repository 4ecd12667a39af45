/*
 * Sets saleType to 0 and shows the return-and-refund label, ignoring which row was tapped.
 */
package com.ralmerex.home;

import com.ralmerex.myview.ActionSheet;

class ReturnRefundPickListener implements ActionSheet.OnItemClickListener {

	final AfterSalesActivity activity;

	ReturnRefundPickListener(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void onClick(int which) {
		activity.saleType = 0;
		activity.saleMatterView.setText("退货退款");
	}
}
