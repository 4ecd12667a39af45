/*
 * Forwards a click on an order row's cancel button to OrderActionListener.onCancel, passing the
 * Order that OrderAdapter.getView put in the button's tag.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Order;

/**
 * @Purpose 取消订单点击事件处理
 */
class CancelClickListener implements View.OnClickListener {

	final OrderAdapter adapter;

	CancelClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Order order = (Order) v.getTag();
		adapter.listener.onCancel(order);
	}
}
