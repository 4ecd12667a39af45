/*
 * Any tap sets saleType to 3 and labels the sale matter refund only, ignoring the row index.
 */
package com.ralmerex.home;

import com.ralmerex.myview.ActionSheet;

class RefundOnlyPickListener implements ActionSheet.OnItemClickListener {

	final AfterSalesActivity activity;

	RefundOnlyPickListener(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void onClick(int which) {
		activity.saleType = 3;
		activity.saleMatterView.setText("仅退款");
	}
}
