/*
 * Handles the minus button of a cart row: it reads the quantity field, stores it in the adapter's
 * shared count, and writes back one less, never going below 1.
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.EditText;

class CartDecreaseListener implements View.OnClickListener {
    private final EditText quantityInput;
    final CartActivity.CartAdapter host;

    CartDecreaseListener(CartActivity.CartAdapter host, EditText quantityInput) {
        this.host = host;
        this.quantityInput = quantityInput;
    }

    @Override
    public void onClick(View v) {
        String text = this.quantityInput.getText().toString();
        // An empty field is left alone, so the shared count keeps its previous value.
        if (text.isEmpty()) {
            return;
        }
        this.host.count = Integer.valueOf(text);
        if (this.host.count <= 1) {
            return;
        }
        CartActivity.CartAdapter cartAdapter = this.host;
        cartAdapter.count--;
        this.quantityInput.setText(this.host.count + "");
    }
}
