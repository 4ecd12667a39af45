/*
 * Clears the selected state of tvGoodsCate when the affiliate screen's category popup closes, so
 * the label no longer shows as active.
 */
package com.ralmerex.home;

import android.widget.PopupWindow;

class GoodsAffiliateCategoryDismissListener implements PopupWindow.OnDismissListener {
    final GoodsAffiliateActivity activity;

    GoodsAffiliateCategoryDismissListener(GoodsAffiliateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.tvGoodsCate.setSelected(false);
    }
}
