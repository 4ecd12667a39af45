/*
 * Sets complaint type 3 with its label and shows the free-text label and field; unlike the other
 * reasons, it keeps any text already typed.
 */
package com.ralmerex.goods;

import android.view.View;

import com.ralmerex.myview.ActionSheet;

class OtherReasonListener implements ActionSheet.OnItemClickListener {
	final PublishedEvaluationActivity activity;

	OtherReasonListener(PublishedEvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		activity.complaintType = 3;
		activity.typeView.setText("其他");
		activity.contentView.setVisibility(View.VISIBLE);
		activity.contentEdit.setVisibility(View.VISIBLE);
	}
}
