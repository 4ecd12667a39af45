/*
 * Receives check-state changes from a cart row's select box and keeps a reference to the owning
 * CartAdapter.
 */
package com.ralmerex.set.adapter;

import android.widget.CompoundButton;

class CartCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final CartAdapter adapter;
	CartCheckListener(CartAdapter adapter) {
		this.adapter = adapter;
	}


	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
	}

}
