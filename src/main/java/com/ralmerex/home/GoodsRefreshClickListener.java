package com.ralmerex.home;

import android.view.View;

class GoodsRefreshClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsRefreshClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the screen through closeActivity; nothing is reloaded here.
        this.activity.closeActivity();
    }
}
