/*
 * Plus-button handler for a cart line: it raises the field's quantity by one while stock remains,
 * and otherwise shows a toast naming the maximum.
 */
package com.ralmerex.cart;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;

class CartIncreaseListener implements OnClickListener {
    final CartAdapter fragment;
    private final Cart cart;
    private final EditText quantityInput;

    CartIncreaseListener(CartAdapter adapter, EditText quantityInput, Cart cart) {
        this.fragment = adapter;
        this.quantityInput = quantityInput;
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        try {
            // The field text, not the cart, is the current count, and unparsable text counts as 0.
            this.fragment.selectedIndex = Integer.valueOf(quantityInput.getText().toString().trim()).intValue();
        } catch (NumberFormatException e) {
            this.fragment.selectedIndex = 0;
        }
        int surplus = this.cart.getStore_num() + this.fragment.selectedIndex;
        // This is true only when store_num is positive: store 2 and count 3 give 5 > 3, so the
        // field shows 4; store 0 gives 3, so the toast offers at most 3.
        if (surplus > this.fragment.selectedIndex) {
            this.fragment.selectedIndex++;
            this.quantityInput.setText(String.valueOf(this.fragment.selectedIndex));
            return;
        }
        AppUtils.showToast("库存紧张，最多只能买"+ surplus +"件哦~");
    }
}
