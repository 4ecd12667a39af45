/*
 * Click handler for one order row: it saves the current page, points the receipt fragment at page
 * 1 and at this order's ids, then calls confirmReceipt.
 */
package com.ralmerex.home.order;

import android.view.View;

import com.ralmerex.model.Order;

/**
 * 确认收货监听
 */
class ConfirmReceiptListener implements View.OnClickListener {
	final ReceiptWaitFragment fragment;
	private final Order order;
	ConfirmReceiptListener(ReceiptWaitFragment at,Order ot){
		fragment=at;
		order=ot;
	}
	@Override
	public void onClick(View v) {
		// PageLoadHandler puts pageIndex back to previousPage when a page comes back empty.
		fragment.previousPage = fragment.pageIndex;
		fragment.pageIndex = 1;
		fragment.requestMode = -3;
		fragment.orderId = order.getOrder_id();
		fragment.itemId=order.getItem_id();
		fragment.confirmReceipt();
	}

}
