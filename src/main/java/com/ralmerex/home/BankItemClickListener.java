/*
 * Reacts to a tap on a bank card in the selection list. It chooses one of two paths depending on
 * whether the activity's flag string is empty.
 */
package com.ralmerex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.io.Serializable;

class BankItemClickListener implements AdapterView.OnItemClickListener {
	final BankSelectActivity activity;

	BankItemClickListener(BankSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// With a non-empty flag, the card is opened for editing with flag extra -2, but only while
		// the network is connected. With an empty or null flag, the card goes to
		// WithdrawalsActivity and the selection screen finishes.
		if (!TextUtils.isEmpty(activity.flag)) {
			if (!AppUtils.isNetworkConnected()) {
				AppUtils.showToastResId(R.string.not_network);
			} else {
				Intent _Intent = new Intent(activity, BankEditActivity.class);
				_Intent.putExtra("flag", -2);
				// The list position indexes activity.banks directly, so that list must be in the
				// same order as the adapter.
				_Intent.putExtra("bank", (Serializable) activity.banks.get(arg2));
				activity.startActivity(_Intent);
			}
		} else {
			Intent _Intent = new Intent(activity, WithdrawalsActivity.class);
			_Intent.putExtra("bank", (Serializable) activity.banks.get(arg2));
			activity.startActivity(_Intent);
			activity.finish();
		}
	}
}
