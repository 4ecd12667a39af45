/*
 * Click listener given to each home banner image; it holds the HomeFragment that created it.
 */
package com.ralmerex.cart;

import android.view.View;
import android.view.View.OnClickListener;

class AdClickListener implements OnClickListener {

	final HomeFragment fragment;

	AdClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
