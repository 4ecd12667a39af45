/*
 * Returns the address tapped in AddressSelectActivity's list to the screen picked by the
 * activity's flag. It then finishes the picker.
 */
package com.ralmerex.goods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.SubmitShipmentActivity;

import java.io.Serializable;

class AddressPickListener implements AdapterView.OnItemClickListener {
	final AddressSelectActivity activity;

	AddressPickListener(AddressSelectActivity addressSelectActivity) {
		activity = addressSelectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = null;
		// Flag -5 returns to OrderSubmitActivity with flag "address", which its onNewIntent reads
		// as an address result. Flag -6 returns to SubmitShipmentActivity.
		if (activity.flag == -5) {
			intent = new Intent(activity, OrderSubmitActivity.class)
					.putExtra("flag", "address");
		} else if (activity.flag == -6) {
			intent = new Intent(activity, SubmitShipmentActivity.class);
		}
		intent.putExtra("address",
				(Serializable) activity.addresses.get(pos));
		activity.startActivity(intent);
		activity.finish();
	}
}
