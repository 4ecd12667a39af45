/*
 * Opens OrderInfoActivity for the tapped row of a PaymentWaitFragment. It passes the order id and
 * the action string that PaymentStatusReceiver listens for. The row's item id is added only when
 * the stored type is -4.
 */
package com.ralmerex.home.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.util.AppPrefs;

class PaymentItemClickListener implements AdapterView.OnItemClickListener {
	
	final PaymentWaitFragment fragment;

	PaymentItemClickListener(PaymentWaitFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(), OrderInfoActivity.class);
		// position indexes fragment.orders directly, so the rows must stay in the same order as
		// that list.
		intent.putExtra("order_id", fragment.orders.get(position).getOrder_id());
		intent.putExtra("action", "czy.ACTION_PAYMENT_WAIT");
		if (AppPrefs.getInt("type", -1) == -4) {
			intent.putExtra("item_id", fragment.orders.get(position).getItem_id());
		}
		fragment.startActivity(intent);
	}

}
