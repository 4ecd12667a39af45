/*
 * Forwards a click on an order row's customer service button, including its relabelled form, to
 * OrderActionListener.onCustomerService with the Order from the button's tag.
 */
package com.ralmerex.home.adapter;

import android.view.View;

import com.ralmerex.model.Order;

/**
 * @Purpose 客服按钮点击事件
 */
class CustServiceClickListener implements View.OnClickListener {

	final OrderAdapter adapter;

	CustServiceClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Order order = (Order) v.getTag();
		adapter.listener.onCustomerService(order);
	}
}
