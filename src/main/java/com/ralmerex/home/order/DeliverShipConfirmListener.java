/*
 * Forwards every click, whichever view was clicked, to the owning DeliverWaitFragment's
 * confirmDelivery.
 */
package com.ralmerex.home.order;

import android.view.View;

class DeliverShipConfirmListener implements View.OnClickListener {
    final DeliverWaitFragment owner;

    DeliverShipConfirmListener(DeliverWaitFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.confirmDelivery();
    }
}
