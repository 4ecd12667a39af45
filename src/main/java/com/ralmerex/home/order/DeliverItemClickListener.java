/*
 * Opens OrderInfoActivity for the tapped deliver-wait order, passing its order_id and the
 * deliver-wait action. When there is no network it only shows a toast and opens nothing.
 */
package com.ralmerex.home.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

class DeliverItemClickListener implements AdapterView.OnItemClickListener {
	final DeliverWaitFragment fragment;
	DeliverItemClickListener(DeliverWaitFragment at){
		fragment=at;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
		} else {
			Intent i = new Intent(fragment.getActivity(), OrderInfoActivity.class);
			// position indexes fragment.orders directly, so that list must match the rows the
			// adapter shows.
			i.putExtra("order_id", fragment.orders.get(position).getOrder_id());
			i.putExtra("action", "czy.ACTION_DELIVER_WAIT");
			// item_id is added only when the stored type is -4. A missing preference reads as -1
			// and skips it.
			if (AppPrefs.getInt("type", -1) == -4) {
				i.putExtra("item_id",fragment.orders.get(position).getItem_id());
			}
			fragment.startActivity(i);
		}
	}

}
