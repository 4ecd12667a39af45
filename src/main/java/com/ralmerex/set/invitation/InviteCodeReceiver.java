/*
 * Listens for the invite-code broadcast that InviteCodeFragment registers for and renews that
 * fragment's list. When the list is already shown (state 5), it uses a pull-to-refresh request
 * instead of a full page reload.
 */
package com.ralmerex.set.invitation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InviteCodeReceiver extends BroadcastReceiver {
	final InviteCodeFragment fragment;

	InviteCodeReceiver(InviteCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("czy.ACTION_InviteCode"))
		{
			// reload the whole page unless the list is already shown
			if (fragment.state != 5) {
				fragment.reload();
			} else {
				fragment.onRefresh(fragment.refreshLayout);
			}
		}
		
	}
}
