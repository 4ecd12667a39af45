/*
 * Clears the selected state of GoodsOffActivity's tvGoodsCate label when the popup it is attached
 * to is dismissed.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class GoodsOffPopupDismissListener implements PopupWindow.OnDismissListener {

    final GoodsOffActivity goodsOffActivity;

    GoodsOffPopupDismissListener(GoodsOffActivity activity) {
        this.goodsOffActivity = activity;
    }

    @Override
    public void onDismiss() {
        goodsOffActivity.tvGoodsCate.setSelected(false);
    }
}
