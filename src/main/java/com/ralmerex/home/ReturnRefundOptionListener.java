/*
 * Any action-sheet tap sets saleType to 0 and labels the sale matter as return and refund.
 */
package com.ralmerex.home;

import com.ralmerex.myview.ActionSheet;

class ReturnRefundOptionListener implements ActionSheet.OnItemClickListener {

	final AfterSalesActivity activity;

	ReturnRefundOptionListener(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void onClick(int which) {
		activity.saleType = 0;
		activity.saleMatterView.setText("退货退款");
	}
}
