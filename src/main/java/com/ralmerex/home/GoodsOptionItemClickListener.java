/*
 * Closes the unit action sheet and writes the option at the tapped position into the goods
 * screen's unit text. The options array must therefore be in the same order as the list shown.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.ActionSheet;

class GoodsOptionItemClickListener implements AdapterView.OnItemClickListener {
	final EditGoodsActivity activity;
	private final ActionSheet dialog;
	private final String[] options;

	GoodsOptionItemClickListener(EditGoodsActivity activity, ActionSheet dialog, String[] options) {
		this.activity = activity;
		this.dialog = dialog;
		this.options = options;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		dialog.dismiss();
		activity.unitText.setText(options[arg2]);
	}
}
