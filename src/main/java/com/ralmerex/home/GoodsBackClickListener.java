/*
 * Routes the goods screen's back click to the activity's closeActivity, without using the clicked
 * view.
 */
package com.ralmerex.home;

import android.view.View;

class GoodsBackClickListener implements View.OnClickListener {
    final GoodsActivity activity;

    GoodsBackClickListener(GoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
