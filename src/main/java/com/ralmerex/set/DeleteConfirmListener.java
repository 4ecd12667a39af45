/*
 * Positive-button handler of the cart delete confirmation: it reaches the CartActivity through the
 * originating delete listener's adapter and deletes the Cart captured when the dialog opened.
 */
package com.ralmerex.set;

import android.view.View;

import com.ralmerex.model.Cart;

class DeleteConfirmListener implements View.OnClickListener {
    final CartDeleteClickListener deleteClickListener;
    private final Cart cart;

    DeleteConfirmListener(CartDeleteClickListener deleteClickListener, Cart cart) {
        this.deleteClickListener = deleteClickListener;
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        deleteClickListener.adapter.cartActivity.deleteCart(cart);
    }
}
