/*
 * Handles taps on a cart row's quantity view by storing its position in the adapter, then opening
 * the quantity dialog aimed at the tapped view.
 */
package com.ralmerex.set.adapter;

import android.view.View;
import android.widget.TextView;

class CartNumberClickListener implements View.OnClickListener {

	final CartAdapter adapter;
	private final int position;

	CartNumberClickListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.showNumberDialog((TextView) v);
	}

}
