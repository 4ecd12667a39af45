/*
 * On the dialog's confirm tap, hands the cart captured when the dialog opened to the fragment's
 * deleteCart, reached through the originating listener's adapter.
 */
package com.ralmerex.cart;

import android.view.View;

import com.ralmerex.model.Cart;

class DeleteConfirmedListener implements View.OnClickListener {

	final ConfirmDeleteDialogListener listener;
	private final Cart cart;

	DeleteConfirmedListener(ConfirmDeleteDialogListener listener, Cart cart) {

		this.listener = listener;
		this.cart = cart;

	}

	@Override
	public void onClick(View v) {

		listener.adapter.fragment.deleteCart(cart);
	}

}
