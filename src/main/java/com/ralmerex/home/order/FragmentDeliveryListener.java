package com.ralmerex.home.order;

import android.view.View;

class FragmentDeliveryListener implements View.OnClickListener {
    final OrderListFragment owner;

    FragmentDeliveryListener(OrderListFragment arg1) {
        this.owner = arg1;
    }

    @Override
    public void onClick(View v) {
        this.owner.requestDelivery();
    }
}
