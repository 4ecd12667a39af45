/*
 * Handles the plus button of a cart row: it parses the quantity field into the adapter's shared
 * count, checks it against the item's stock, and either raises the field by one or shows a
 * stock-limit toast.
 */
package com.ralmerex.set;

import android.view.View;
import android.widget.EditText;

import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;

class CartIncreaseListener implements View.OnClickListener {
    private final EditText quantityInput;
    private final Cart cartItem;
    final CartActivity.CartAdapter host;

    CartIncreaseListener(CartActivity.CartAdapter host, EditText quantityInput, Cart cartItem) {
        this.host = host;
        this.quantityInput = quantityInput;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
        try {
            this.host.count = Integer.valueOf(this.quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or unparseable text counts as 0.
            this.host.count = 0;
        }
        // The cap is the remaining stock plus the quantity already held: with store_num 3 and
        // count 2 the cap is 5, which is above 2, so count becomes 3; the toast shows only when
        // store_num is 0 or less.
        int store = this.cartItem.getStore_num() + this.host.count;
        if (store <= this.host.count) {
            AppUtils.showToast("库存紧张，最多只能买" + store + "件哦~");
            return;
        }
        CartActivity.CartAdapter cartAdapter = this.host;
        cartAdapter.count++;
        this.quantityInput.setText(this.host.count + "");
    }
}
