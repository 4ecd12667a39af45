package com.ralmerex.home.order;

import android.view.View;

class DeliverRetryListener implements View.OnClickListener {
    final DeliverWaitFragment owner;

    DeliverRetryListener(DeliverWaitFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDelivery();
    }
}
