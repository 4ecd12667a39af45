/*
 * Click handler holding the AddressEditActivity given at construction; every click is forwarded to
 * that activity, whatever view was clicked.
 */
package com.ralmerex.set;

import android.view.View;

/**
 * A click calls activity.deleteAddress() and nothing else.
 */
class AddressEditDeleteListener implements View.OnClickListener {
    final AddressEditActivity activity;

    AddressEditDeleteListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteAddress();
    }
}
