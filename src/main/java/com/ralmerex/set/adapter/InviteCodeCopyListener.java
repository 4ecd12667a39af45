/*
 * Handles taps on a row's copy text by reading the InviteCode tagged on it at click time and
 * passing it to the host's onCopy, so recycled rows copy their current code.
 */
package com.ralmerex.set.adapter;

import android.view.View;

import com.ralmerex.model.InviteCode;

class InviteCodeCopyListener implements View.OnClickListener {

	private final InviteCodeAdapter.InviteCodeViewHolder holder;
	final InviteCodeAdapter adapter;
	
	InviteCodeCopyListener(InviteCodeAdapter adapter, InviteCodeAdapter.InviteCodeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		InviteCode inviteCode = (InviteCode) holder.copyButton.getTag();
		adapter.listener.onCopy(inviteCode);
	}

}
