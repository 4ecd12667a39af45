/*
 * Clears every pending choice in the filter popup. Both saved flags go to 0, each value in
 * attrsBackup is unselected and savedValues is emptied, then the adapter is redrawn. The applied
 * filter in attrs, selectedValues and attrsParam stays until the confirm listener runs.
 */
package com.ralmerex.home;

import android.view.View;


class GoodsResetFilterClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsResetFilterClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.savedNotReserved = 0;
        this.activity.savedPltself = 0;
        for (int i = 0; i < this.activity.attrsBackup.size(); i++) {
            if (this.activity.attrsBackup.get(i).getAttrValues() != null) {
                for (int j = 0; j < this.activity.attrsBackup.get(i).getAttrValues().size(); j++) {
                    this.activity.attrsBackup.get(i).getAttrValues().get(j).setSelect(false);
                }
            }
        }
        this.activity.savedValues.clear();
        this.activity.filterAdapter.setData(this.activity.attrsBackup);
    }
}
