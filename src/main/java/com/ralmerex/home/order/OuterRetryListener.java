package com.ralmerex.home.order;

import android.view.View;

class OuterRetryListener implements View.OnClickListener {
    final DeliverWaitFragment owner;

    OuterRetryListener(DeliverWaitFragment arg1) {
        this.owner = arg1;
    }

    @Override
    public void onClick(View paramView) {
        this.owner.confirmDelivery();
    }
}
