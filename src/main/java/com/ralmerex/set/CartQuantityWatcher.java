/*
 * Watches a cart row's quantity field and clamps what the user types, keeping the adapter's shared
 * count in step: zero becomes 1, and anything above the allowed maximum is cut down to it with a
 * toast.
 */
package com.ralmerex.set;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;

class CartQuantityWatcher implements TextWatcher {
    private final EditText quantityInput;
    private final TextView subtotalView;
    private final Cart cartItem;
    final CartActivity.CartAdapter host;

    CartQuantityWatcher(CartActivity.CartAdapter host, EditText quantityInput, TextView subtotalView, Cart cartItem) {
        this.host = host;
        this.quantityInput = quantityInput;
        this.subtotalView = subtotalView;
        this.cartItem = cartItem;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(quantityInput.getText().toString())) {
            return;
        }
        // The count is seeded from the subtotal view's text, and the stock cap below is built from
        // this count.
        this.host.count = Integer.valueOf(this.subtotalView.getText().toString());
        if (Integer.valueOf(this.quantityInput.getText().toString()).intValue() == 0) {
            // Calling setText here runs this watcher again; the second pass sees "1" and leaves it
            // as it is.
            this.quantityInput.setText("1");
            this.host.count = 1;
        }
        // Example: count 2 and store_num 3 give a cap of 5, so typing 8 rewrites the field to 5
        // and sets the count to 5.
        int store = this.host.count + this.cartItem.getStore_num();
        if (Integer.valueOf(this.quantityInput.getText().toString()).intValue() > store) {
            this.quantityInput.setText(store + "");
            AppUtils.showToast("库存紧张，最多只能买" + store + "件哦~");
            this.host.count = store;
        }
    }
}
