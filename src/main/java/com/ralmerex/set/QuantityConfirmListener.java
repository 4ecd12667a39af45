/*
 * Applies the quantity chosen in a cart dialog. Empty input keeps the dialog open, zero deletes
 * the item, and an unchanged quantity does nothing. Any other value updates the item's count and
 * stock and then calls updateCartNumber with the item and the subtotal view.
 */
package com.ralmerex.set;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.model.Cart;

class QuantityConfirmListener implements View.OnClickListener {
    private final EditText quantityInput;
    private final Dialog dialog;
    private final Cart cartItem;
    private final TextView subtotalView;
    final CartActivity.CartAdapter host;

    QuantityConfirmListener(CartActivity.CartAdapter host, EditText quantityInput, Dialog dialog, Cart cartItem, TextView subtotalView) {
        this.host = host;
        this.quantityInput = quantityInput;
        this.dialog = dialog;
        this.cartItem = cartItem;
        this.subtotalView = subtotalView;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.quantityInput.getText().toString())) {
            return;
        }
        this.dialog.dismiss();
        int quantity = Integer.valueOf(this.quantityInput.getText().toString()).intValue();
        if (quantity == 0) {
            this.host.cartActivity.deleteCart(this.cartItem);
            return;
        }
        if (quantity == this.cartItem.getNums()) {
            return;
        }
        // subtotal is taken from the old count times the unit price, before the count changes.
        this.host.cartActivity.subtotal = this.cartItem.getNums() * this.cartItem.getCprice();
        for (int i = 0; i < this.host.items.size(); i++) {
            if (this.host.items.get(i) == this.cartItem) {
                // Stock is adjusted before nums is overwritten because the adjustment uses the old
                // count: nums 2, store_num 5 and quantity 4 give store_num 3.
                this.host.items.get(i).setStore_num(this.cartItem.getStore_num() + (this.cartItem.getNums() - quantity));
                this.host.items.get(i).setNums(quantity);
            }
        }
        this.cartItem.setNums(quantity);
        // By this point getNums already equals quantity, so the difference is 0 and the stock is
        // not adjusted a second time.
        this.cartItem.setStore_num(this.cartItem.getStore_num() + (this.cartItem.getNums() - quantity));
        this.host.cartActivity.updateCartNumber(this.cartItem, this.subtotalView);
    }
}
