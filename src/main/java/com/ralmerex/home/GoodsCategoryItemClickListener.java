/*
 * Closes the category popup and switches the goods list to a newly tapped category. Only when the
 * tapped position differs from cateIndex, it updates the label and cateId, restarts paging at page
 * 1, clears every filter flag, saved and applied value and attribute list, and requests the new
 * category's attributes.
 */
package com.ralmerex.home;

import android.view.View;
import android.widget.AdapterView;


class GoodsCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsActivity activity;

    GoodsCategoryItemClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.catePopup.isShowing()) {
            this.activity.catePopup.dismiss();
        }
        // Tapping the current category only closes the popup.
        if (this.activity.cateIndex != position) {
            this.activity.cateIndex = position;
            this.activity.cateAdapter.setSelectedPosition(position);
            this.activity.cateText.setText(this.activity.cateList.get(position).getCate_name());
            this.activity.cateId = this.activity.cateList.get(position).getCate_id();
            this.activity.loadMode = 0;
            this.activity.pageIndex = 1;
            this.activity.previousPage = 1;
            // reloadPending tells GoodsAttrCallback to request the goods page once the attributes
            // have arrived.
            this.activity.reloadPending = true;
            // A new category resets every filter
            this.activity.savedNotReserved = 0;
            this.activity.savedPltself = 0;
            this.activity.savedValues.clear();
            this.activity.selectedValues.clear();
            // The reset flags are copied into the applied ones, so the next request carries no
            // filter.
            this.activity.onlyNotReserved = this.activity.savedNotReserved;
            this.activity.onlyPltself = this.activity.savedPltself;
            this.activity.attrsParam = "";
            this.activity.attrs.clear();
            this.activity.attrsBackup.clear();
            this.activity.loadFilterAttrs();
        }
    }
}
