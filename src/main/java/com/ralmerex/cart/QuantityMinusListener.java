/*
 * Decrements the number in the quantity editor, never below 1. adapter.selectedIndex is kept equal
 * to the parsed value.
 */
package com.ralmerex.cart;

import android.view.View;
import android.widget.EditText;

import com.ralmerex.cart.CartFragment.CartAdapter;

class QuantityMinusListener implements View.OnClickListener {

	final CartAdapter adapter;
	private final EditText countEdit;

	QuantityMinusListener(CartAdapter adapter, EditText countEdit) {

		this.adapter = adapter;
		this.countEdit = countEdit;
	}

	@Override
	public void onClick(View v) {

		String text = countEdit.getText().toString();
		if (text.isEmpty()) {
			return;
		}
		adapter.selectedIndex = Integer.valueOf(text);
		// Example: 3 becomes 2, and 1 stays 1. Non-numeric text throws when parsed.
		if (adapter.selectedIndex > 1) {
			adapter.selectedIndex--;
			countEdit.setText(adapter.selectedIndex + "");
		}

	}
}
