/*
 * Handles taps on an address row's edit icon by reading the Address currently tagged on that icon
 * and passing it to the adapter's edit listener; because the tag is read at click time, the
 * address stays correct after the row is recycled.
 */
package com.ralmerex.goods.adapter;

import android.view.View;

import com.ralmerex.model.Address;

class AddressEditClickListener implements View.OnClickListener {

	final AddressAdapter adapter;
	private final AddressAdapter.AddressViewHolder holder;

	AddressEditClickListener(AddressAdapter adapter, AddressAdapter.AddressViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Address address = (Address) holder.editView.getTag();
		adapter.listener.onAddressEdit(address);

	}

}
