/*
 * Applies the filter popup's pending choices. It copies savedValues into selectedValues and copies
 * the select marks from attrsBackup into attrs, index by index. It then copies the two flags,
 * joins the selected pairs into attrsParam, closes the popup and requests the list again from page
 * 1.
 */
package com.ralmerex.home;

import android.view.View;


class GoodsFilterConfirmClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsFilterConfirmClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.savedValues.size() > 0) {
            this.activity.selectedValues.clear();
            for (int j = 0; j < this.activity.savedValues.size(); j++) {
                this.activity.selectedValues.add(this.activity.savedValues.get(j));
            }
        } else {
            this.activity.selectedValues.clear();
        }
        // attrs and attrsBackup are read with the same indexes, so both must hold the same groups
        // and values in the same order.
        for (int i = 0; i < this.activity.attrs.size(); i++) {
            if (this.activity.attrs.get(i).getAttrValues() != null) {
                for (int k = 0; k < this.activity.attrs.get(i).getAttrValues().size(); k++) {
                    this.activity.attrs.get(i).getAttrValues().get(k)
                            .setSelect(this.activity.attrsBackup.get(i).getAttrValues().get(k).isSelect());
                }
            }
        }
        this.activity.onlyNotReserved = this.activity.savedNotReserved;
        this.activity.onlyPltself = this.activity.savedPltself;
        this.activity.attrsParam = "";
        // Join the selected "attrId-valueId" pairs with commas
        for (int i2 = 0; i2 < this.activity.selectedValues.size(); i2++) {
            // Example: ["3-8", "5-2"] gives "3-8,5-2", and an empty list leaves attrsParam as "".
            if (i2 == 0) {
                this.activity.attrsParam = this.activity.selectedValues.get(i2);
            } else {
                this.activity.attrsParam += "," + this.activity.selectedValues.get(i2);
            }
        }
        // Load mode 0 with page 1 makes GoodsPageCallback treat the reply as a fresh first load
        // that replaces the list.
        this.activity.loadMode = 0;
        this.activity.pageIndex = 1;
        this.activity.previousPage = 1;
        this.activity.filterPopup.dismiss();
        this.activity.requestGoodsPage(this.activity.loadMode);
    }
}
