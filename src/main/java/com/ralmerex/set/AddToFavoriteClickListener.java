/*
 * Handles a cart row's favourite button: it reads the Cart stored as the tag of the holder's
 * numberView and passes it to the owning CartActivity's addToFavorite.
 */
package com.ralmerex.set;

import android.view.View;

import com.ralmerex.model.Cart;

class AddToFavoriteClickListener implements View.OnClickListener {
    final CartActivity.CartAdapter adapter;
    private final CartActivity.CartAdapter.ViewHolder holder;

    AddToFavoriteClickListener(CartActivity.CartAdapter adapter, CartActivity.CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Cart cart = (Cart) holder.numberView.getTag();
        adapter.cartActivity.addToFavorite(cart);
    }
}
