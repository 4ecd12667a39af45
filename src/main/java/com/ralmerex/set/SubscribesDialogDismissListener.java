/*
 * Click listener whose only action is to dismiss the Dialog passed to its constructor; nothing on
 * SubscribesActivity is touched.
 */
package com.ralmerex.set;

import android.app.Dialog;
import android.view.View;

class SubscribesDialogDismissListener implements View.OnClickListener {
    final SubscribesActivity activity;
    private final Dialog dialog;

    SubscribesDialogDismissListener(SubscribesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
