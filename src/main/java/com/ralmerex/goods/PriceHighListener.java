/*
 * Sets complaint type 0 with its label when this action sheet item is chosen, hiding the free-text
 * label and field and clearing both the field and the stored complaint text.
 */
package com.ralmerex.goods;

import android.view.View;

import com.ralmerex.myview.ActionSheet;

class PriceHighListener implements ActionSheet.OnItemClickListener {
	final PublishedEvaluationActivity activity;

	PriceHighListener(PublishedEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		activity.complaintType = 0;
		activity.typeView.setText("价格太高");
		activity.contentView.setVisibility(View.GONE);
		activity.contentEdit.setVisibility(View.GONE);
		activity.contentEdit.setText("");
		activity.complaintText = "";
	}
}
