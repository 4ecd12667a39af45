/*
 * Click handler that closes the Dialog it was built with; clicking does nothing else.
 */
package com.ralmerex.set;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CartActivity.CartAdapter adapter;
    private final Dialog dialog;

    DialogDismissListener(CartActivity.CartAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
