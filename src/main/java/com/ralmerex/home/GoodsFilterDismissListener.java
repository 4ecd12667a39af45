/*
 * Clears the selected state of filterText when the filter popup closes.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class GoodsFilterDismissListener implements PopupWindow.OnDismissListener {
    final GoodsActivity activity;

    GoodsFilterDismissListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.filterText.setSelected(false);
    }
}
