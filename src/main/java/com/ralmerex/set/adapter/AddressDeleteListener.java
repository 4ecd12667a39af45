/*
 * Handles a row's delete button by asking for confirmation first; only the dialog's positive
 * button, through AddressDeleteConfirmListener, reaches the host's onDelete.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.Address;
import com.ralmerex.myview.ConfirmDialog;

class AddressDeleteListener implements View.OnClickListener {

	private final AddressAdapter.AddressViewHolder holder;
	final AddressAdapter adapter;
	
	AddressDeleteListener(AddressAdapter adapter, AddressAdapter.AddressViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The Address comes from the checkbox tag; getView puts the same Address on all three
		// controls, so it matches this row.
		Address address = (Address) holder.defaultCheck.getTag();
		
		new ConfirmDialog(adapter.context).builder()
				.setMessage("确定删除该地址？")
				.setPositiveButton(new AddressDeleteConfirmListener(this, address))
				.show();
	}

}
