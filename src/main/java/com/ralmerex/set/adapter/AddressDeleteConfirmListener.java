/*
 * Runs as the confirmation dialog's positive-button handler and passes the Address captured when
 * delete was tapped to the host's onDelete.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Address;

class AddressDeleteConfirmListener implements View.OnClickListener {

	private final Address address;
	final AddressDeleteListener deleteListener;
	
	AddressDeleteConfirmListener(AddressDeleteListener deleteListener, Address address) {
		this.deleteListener = deleteListener;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		deleteListener.adapter.listener.onDelete(address);
	}

}
