/*
 * Opens the address edit screen from the address selection screen when the bound view is clicked,
 * passing a flag extra of -3 to it.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.view.View;

import com.ralmerex.set.AddressEditActivity;

class AddAddressClickListener implements View.OnClickListener {
	final AddressSelectActivity activity;

	AddAddressClickListener(AddressSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AddressEditActivity.class);
		intent.putExtra("flag", -3);
		activity.startActivity(intent);
	}
}
