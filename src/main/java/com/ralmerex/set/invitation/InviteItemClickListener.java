/*
 * Opens InviteCodeEditActivity for a tapped invite code, passing its invite_id, when the network
 * is available; otherwise it only shows the no-network toast.
 */
package com.ralmerex.set.invitation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;
import com.ralmerex.set.InviteCodeEditActivity;
import com.example.online.R;

class InviteItemClickListener implements AdapterView.OnItemClickListener
{
	final InviteCodeFragment fragment;

	InviteItemClickListener(InviteCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(AppUtils.isNetworkConnected())
		{
			Intent intent = new Intent(fragment.getActivity(),InviteCodeEditActivity.class);
			// position is used directly as an index into fragment.inviteCodes, so that list must
			// stay in the order the adapter shows.
			intent.putExtra("invite_id", fragment.inviteCodes.get(position).getInvite_id());
			fragment.startActivity(intent);
		}else
		{
			AppUtils.showToastResId(R.string.not_network);
		}
	}
}
