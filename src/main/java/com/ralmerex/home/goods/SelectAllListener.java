/*
 * Forwards changes of the select-all checkbox to GoodsEditFragment.refreshList, passing the box's
 * current checked state, which redraws the product list.
 */
package com.ralmerex.home.goods;

import android.widget.CompoundButton;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final GoodsEditFragment fragment;

    SelectAllListener(GoodsEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // buttonView.isChecked() holds the same value as the isChecked argument here.
        this.fragment.refreshList(buttonView.isChecked());
    }
}
