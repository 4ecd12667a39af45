/*
 * Clamps the quantity editor after each edit. A value of 0 becomes 1. Anything above the displayed
 * quantity plus remaining stock becomes that maximum, with a toast. adapter.selectedIndex follows
 * the result.
 */
package com.ralmerex.cart;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmerex.cart.CartFragment.CartAdapter;
import com.ralmerex.model.Cart;
import com.ralmerex.util.AppUtils;

class QuantityTextWatcher implements TextWatcher {

	final CartAdapter adapter;
	private final EditText countEdit;
	private final TextView countView;
	private final Cart cart;

	QuantityTextWatcher(CartAdapter adapter, EditText countEdit,
			TextView countView, Cart cart) {

		this.adapter = adapter;
		this.countEdit = countEdit;
		this.countView = countView;
		this.cart = cart;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (!TextUtils.isEmpty(countEdit.getText().toString())) {

			// Starts from the quantity shown in countView, not from the typed value.
			adapter.selectedIndex = Integer.valueOf(countView.getText()
					.toString());
			if (Integer.valueOf(countEdit.getText().toString()) == 0) {
				// setText re-enters this method, and the nested pass sets selectedIndex from
				// countView. That is why the assignment after it must come second.
				countEdit.setText("1");
				adapter.selectedIndex = 1;
			}
			// Example: a shown 2 plus a store_num of 3 gives 5, so typing 8 resets to 5.
			int store = Integer.valueOf(countView.getText().toString())
					+ cart.getStore_num();
			if (Integer.valueOf(countEdit.getText().toString()) > store) {

				countEdit.setText(store + "");
				AppUtils.showToast("库存紧张，最多只能买" + store + "件哦~");
				adapter.selectedIndex = store;
			}

		}
	}
}
