package com.ralmerex.home.order;

import android.view.View;

class DeliverRetryListener implements View.OnClickListener {
    final DeliverWaitFragment owner;

    DeliverRetryListener(DeliverWaitFragment arg1) {
        this.owner = arg1;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDelivery();
    }
}
