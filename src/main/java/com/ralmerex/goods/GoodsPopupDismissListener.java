/*
 * Receives popup dismissals for the goods screen and takes no action on them.
 */
package com.ralmerex.goods;

import android.widget.PopupWindow;

class GoodsPopupDismissListener implements PopupWindow.OnDismissListener {

    final GoodsInfoActivity activity;

    GoodsPopupDismissListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }
}
