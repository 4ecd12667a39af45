/*
 * Sets saleType to 2 and shows the repair label, whatever row index is passed.
 */
package com.ralmerex.home;

import com.ralmerex.myview.ActionSheet;

class RepairPickListener implements ActionSheet.OnItemClickListener {

	final AfterSalesActivity activity;

	RepairPickListener(AfterSalesActivity act) {
		activity = act;
	}

	@Override
	public void onClick(int which) {
		activity.saleType = 2;
		activity.saleMatterView.setText("返修");
	}
}
