/*
 * Handles a row's edit button by reading the row's current Address from the checkbox tag, which
 * getView sets on every bind, and passing it to the host's onEdit.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Address;

class AddressEditListener implements View.OnClickListener {

	private final AddressAdapter.AddressViewHolder holder;
	final AddressAdapter adapter;
	
	AddressEditListener(AddressAdapter adapter, AddressAdapter.AddressViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Address address = (Address) holder.defaultCheck.getTag();
		adapter.listener.onEdit(address);;
	}

}
