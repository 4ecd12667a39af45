/*
 * Hides the soft keyboard when a cart dialog is dismissed, using the window token of the dialog's
 * input field.
 */
package com.ralmerex.set;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputDismissListener implements DialogInterface.OnDismissListener {
    private final InputMethodManager inputMethodManager;
    private final EditText input;
    final CartActivity.CartAdapter host;

    InputDismissListener(CartActivity.CartAdapter host, InputMethodManager inputMethodManager, EditText input) {
        this.host = host;
        this.inputMethodManager = inputMethodManager;
        this.input = input;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The token names the window the keyboard was opened for; 0 passes no hide flags.
        this.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
    }
}
