/*
 * Clears the selected state of cateText when the goods list screen's category popup closes.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class GoodsCategoryDismissListener implements PopupWindow.OnDismissListener {
    final GoodsActivity activity;

    GoodsCategoryDismissListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.cateText.setSelected(false);
    }
}
