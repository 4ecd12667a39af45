/*
 * Forwards a tap on a cart row's favorite control to the fragment's addToFavorite. The Cart passed
 * is the one stored as the tag of the row's quantity view.
 */
package com.ralmerex.cart;

import android.view.View;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.cart.CartFragment.CartAdapter.ViewHolder;
import com.ralmerex.model.Cart;

class AddToFavoriteClickListener implements View.OnClickListener {

	final CartAdapter adapter;
	private final ViewHolder holder;

	AddToFavoriteClickListener(CartAdapter adapter, ViewHolder holder) {

		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		// The cart is looked up when the tap happens, not when the listener is built.
		Cart cart = (Cart) holder.numberView.getTag();
		adapter.fragment.addToFavorite(cart);
	}
}
