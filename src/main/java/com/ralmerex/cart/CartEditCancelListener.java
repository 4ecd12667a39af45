/*
 * Cancel handler for the cart quantity edit dialog: it hides the soft keyboard tied to the
 * quantity field, then dismisses the dialog without changing the cart.
 */
package com.ralmerex.cart;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralmerex.cart.CartFragment.CartAdapter;

class CartEditCancelListener implements OnClickListener {
    final CartAdapter fragment;
    private final Dialog dialog;
    private final EditText quantityInput;

    CartEditCancelListener(CartAdapter adapter, EditText quantityInput, Dialog dialog) {
        this.fragment = adapter;
        this.quantityInput = quantityInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before dismiss, while the field's window token still belongs to a
        // showing dialog.
        this.fragment.inputMethodManager.hideSoftInputFromWindow(quantityInput.getWindowToken(), 2);//隐藏键盘
        this.dialog.dismiss();
    }
}
