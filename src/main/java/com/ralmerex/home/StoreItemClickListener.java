/*
 * Applies the warehouse picked in an action sheet. It closes the sheet, shows the store name at
 * the tapped position and keeps that store's store_id in the activity. Positions index
 * activity.stores, so the list must follow that order.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.ActionSheet;

class StoreItemClickListener implements AdapterView.OnItemClickListener {
	final EditGoodsActivity activity;
	private final ActionSheet dialog;

	StoreItemClickListener(EditGoodsActivity activity, ActionSheet dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		dialog.dismiss();
		activity.warehouseText.setText(activity.stores.get(arg2).getStore_name());
		activity.storeId = activity.stores.get(arg2).getStore_id();
	}
}
