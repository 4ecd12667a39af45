/*
 * Dismisses the dialog it was built with and then starts SubscribesActivity, so one click both
 * closes the prompt and moves to the subscriptions screen.
 */
package com.ralmerex.goods;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralmerex.set.SubscribesActivity;

class SubscribeClickListener implements View.OnClickListener {

    final GoodsInfoActivity activity;
    private final Dialog dialog;

    SubscribeClickListener(GoodsInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SubscribesActivity.class));
    }
}
