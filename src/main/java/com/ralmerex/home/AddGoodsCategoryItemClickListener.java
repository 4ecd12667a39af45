/*
 * Handles a tap in an action sheet on the add-goods screen by closing the sheet and writing the
 * tapped entry's text into the activity's unitText field.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.myview.ActionSheet;

class AddGoodsCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final AddGoodsActivity activity;
    private final ActionSheet dialog;
    private final String[] items;

    AddGoodsCategoryItemClickListener(AddGoodsActivity activity, ActionSheet actionSheet, String[] sheetItems) {
        this.activity = activity;
        this.dialog = actionSheet;
        this.items = sheetItems;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes items directly, so the array must hold the entries in the order the
        // sheet shows them.
        this.dialog.dismiss();
        this.activity.unitText.setText(this.items[position]);
    }
}
