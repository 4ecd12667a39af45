/*
 * Click listener for the ship confirmation dialog; a click sends the fragment's delivery request
 * for its stored order and item ids.
 */
package com.ralmerex.home.order;

import android.view.View;

class FragmentDeliveryListener implements View.OnClickListener {
    final OrderListFragment owner;

    FragmentDeliveryListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.requestDelivery();
    }
}
