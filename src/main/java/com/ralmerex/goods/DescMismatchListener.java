/*
 * Sets complaint type 2 with its label when this action sheet item is chosen, hiding the free-text
 * label and field and clearing both the field and the stored complaint text.
 */
package com.ralmerex.goods;

import android.view.View;

import com.ralmerex.myview.ActionSheet;

class DescMismatchListener implements ActionSheet.OnItemClickListener {
	final PublishedEvaluationActivity activity;

	DescMismatchListener(PublishedEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		activity.complaintType = 2;
		activity.typeView.setText("描述不符");
		activity.contentView.setVisibility(View.GONE);
		activity.contentEdit.setVisibility(View.GONE);
		activity.contentEdit.setText("");
		activity.complaintText = "";
	}
}
