/*
 * Handles taps on a row's default checkbox by writing the box's checked state into the tagged
 * Address as 1 or 0, then passing that Address to the host's onDefaultChanged.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Address;

class AddressDefaultClickListener implements View.OnClickListener {

	private final AddressAdapter.AddressViewHolder holder;
	final AddressAdapter adapter;
	
	AddressDefaultClickListener(AddressAdapter adapter, AddressAdapter.AddressViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Address address = (Address) holder.defaultCheck.getTag();
		// CompoundButton toggles before it calls click listeners, so isChecked already holds the
		// new state.
		if (holder.defaultCheck.isChecked()) {
			address.setIs_default(1);
		} else {
			address.setIs_default(0);
		}
		
		adapter.listener.onDefaultChanged(address);
	}

}
