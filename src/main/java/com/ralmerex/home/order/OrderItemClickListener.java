/*
 * Opens OrderInfoActivity for the tapped receipt-wait order, passing the receipt-wait action and
 * the order's order_id.
 */
package com.ralmerex.home.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.home.OrderInfoActivity;
import com.ralmerex.util.AppPrefs;

/**
 * 	点击界面打开订单详情界面
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final ReceiptWaitFragment fragment;
	OrderItemClickListener(ReceiptWaitFragment at){
		fragment=at;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent i = new Intent(fragment.getActivity(), OrderInfoActivity.class);
		i.putExtra("action", "czy.ACTION_RECEIVED_WAIT");
		i.putExtra("order_id", fragment.orders.get(position).getOrder_id());
		// item_id is added only when the stored type preference equals -4. The -1 default covers a
		// missing preference.
		if (AppPrefs.getInt("type", -1) == -4) {
			i.putExtra("item_id", fragment.orders.get(position).getItem_id());
		}
		fragment.startActivity(i);
	}
}
