package com.ralmerex.set;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button that only dismisses the dialog and changes nothing else.
 */
class DialogDismissListener2 implements View.OnClickListener {
    final SubscribesActivity activity;
    private final Dialog dialog;

    DialogDismissListener2(SubscribesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
