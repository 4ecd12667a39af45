/*
 * Any action-sheet tap sets saleType to 2 and labels the sale matter as repair.
 */
package com.ralmerex.home;

import com.ralmerex.myview.ActionSheet;

class RepairOptionListener implements ActionSheet.OnItemClickListener {

	final AfterSalesActivity activity;

	RepairOptionListener(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void onClick(int which) {
		activity.saleType = 2;
		activity.saleMatterView.setText("返修");
	}
}
