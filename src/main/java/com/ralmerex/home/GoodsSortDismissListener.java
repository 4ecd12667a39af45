/*
 * Clears the selected state of orderbyText when the sort popup closes.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class GoodsSortDismissListener implements PopupWindow.OnDismissListener {
    final GoodsActivity activity;

    GoodsSortDismissListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.orderbyText.setSelected(false);
    }
}
