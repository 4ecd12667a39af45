/*
 * Click handler that sends the owning order list back to page one and asks it to confirm receipt
 * of the clicked order.
 */
package com.ralmerex.home.order;

import android.view.View;

import com.ralmerex.model.Order;

class OrderActionClickListener implements View.OnClickListener {

    final OrderListFragment owner;

    private final Order order;

    OrderActionClickListener(OrderListFragment owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(final View view) {
        //刷新界面
        owner.previousPageIndex = owner.pageIndex;
        owner.pageIndex = 1;
        owner.loadMode = -3;

        // The order's ids go onto the fragment before confirmReceipt is called.
        owner.orderId = order.getOrder_id();
        owner.itemId = order.getItem_id();

        owner.confirmReceipt();
    }
}
