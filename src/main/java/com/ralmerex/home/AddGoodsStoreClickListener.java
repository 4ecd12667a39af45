/*
 * Handles a pick in the store chooser sheet. It closes the sheet, then takes the store at the
 * tapped position in the activity's stores list, showing its name in warehouseText and keeping its
 * id in storeId.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.ActionSheet;

class AddGoodsStoreClickListener implements AdapterView.OnItemClickListener {

	final AddGoodsActivity	addGoodsActivity;

	private final ActionSheet	storeDialog;

	AddGoodsStoreClickListener(AddGoodsActivity activity, ActionSheet dialog) {
		this.addGoodsActivity = activity;
		this.storeDialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		storeDialog.dismiss();
        addGoodsActivity.warehouseText
                .setText(addGoodsActivity.stores.get(position)
                        .getStore_name());
        addGoodsActivity.storeId = addGoodsActivity.stores.get(position)
                .getStore_id();
	}
}
