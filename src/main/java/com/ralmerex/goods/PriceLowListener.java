/*
 * Sets complaint type 1 with its label when this action sheet item is chosen, hiding the free-text
 * label and field and clearing both the field and the stored complaint text.
 */
package com.ralmerex.goods;

import android.view.View;

import com.ralmerex.myview.ActionSheet;

class PriceLowListener implements ActionSheet.OnItemClickListener {
	final PublishedEvaluationActivity activity;

	PriceLowListener(PublishedEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		activity.complaintType = 1;
		activity.typeView.setText("价格太低");
		activity.contentView.setVisibility(View.GONE);
		activity.contentEdit.setVisibility(View.GONE);
		activity.contentEdit.setText("");
		activity.complaintText = "";
	}
}
