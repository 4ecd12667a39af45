/*
 * Opens the adapter's quantity edit dialog for a row's cart when the network is up, and otherwise
 * shows a no-network toast.
 */
package com.ralmerex.cart;

import android.view.View;
import android.widget.TextView;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.cart.CartFragment.CartAdapter.ViewHolder;
import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class CartQuantityClickListener implements View.OnClickListener {

	final CartAdapter adapter;
	private final ViewHolder holder;

	CartQuantityClickListener(CartAdapter adapter, ViewHolder holder) {

		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		if (!AppUtils.isNetworkConnected()) {

			AppUtils.showToastResId(R.string.not_network);

		} else {

			Cart cart = (Cart) holder.numberView.getTag();
			// The clicked view must be a TextView; the cart comes from the quantity view's tag.
			adapter.showEditDialog((TextView) v, cart);
		}
	}
}
