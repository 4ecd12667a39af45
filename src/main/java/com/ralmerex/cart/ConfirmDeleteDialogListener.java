/*
 * Asks for confirmation before deleting a row's cart. It passes itself and the cart to the confirm
 * button's listener, which reaches the fragment through this adapter.
 */
package com.ralmerex.cart;

import android.view.View;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.cart.CartFragment.CartAdapter.ViewHolder;
import com.ralmerex.model.Cart;
import com.ralmerex.myview.ConfirmDialog;

class ConfirmDeleteDialogListener implements View.OnClickListener {

	final CartAdapter adapter;
	private final ViewHolder holder;

	ConfirmDeleteDialogListener(CartAdapter adapter, ViewHolder holder) {

		this.adapter = adapter;
		this.holder = holder;

	}

	@Override
	public void onClick(View v) {

		// The cart is fixed when the dialog opens, not when confirm is pressed.
		Cart cart = (Cart) holder.deleteButton.getTag();
		new ConfirmDialog(adapter.context).builder().setMessage("确定删除该商品？")
				.setPositiveButton(new DeleteConfirmedListener(this, cart)).show();

	}

}
