/*
 * Reloads the cart fragment when the attached view is tapped.
 */
package com.ralmerex.cart;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CartFragment fragment;

	RefreshClickListener(CartFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {

		fragment.reload();
	}

}
