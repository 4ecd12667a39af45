/*
 * Forwards a click on an order row's confirm button to OrderActionListener.onConfirm, passing the
 * Order that OrderAdapter.getView put in the button's tag.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Order;

/**
 * @Purpose 确认按钮点击事件
 */
class ConfirmClickListener implements View.OnClickListener {

	final OrderAdapter adapter;

	ConfirmClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Order order = (Order) v.getTag();
		adapter.listener.onConfirm(order);	
	}
}
