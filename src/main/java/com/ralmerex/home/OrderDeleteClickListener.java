/*
 * Forwards any click on its view straight to OrderInfoActivity.deleteOrder(), without a check of
 * its own.
 */
package com.ralmerex.home;

import android.view.View;

class OrderDeleteClickListener implements View.OnClickListener {
    final OrderInfoActivity owner;

    OrderDeleteClickListener(OrderInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.deleteOrder();
    }
}
