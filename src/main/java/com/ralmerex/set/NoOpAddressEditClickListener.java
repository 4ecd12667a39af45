/*
 * Click listener tied to an AddressEditActivity whose onClick body is empty, so a click changes
 * nothing.
 */
package com.ralmerex.set;

import android.view.View;

class NoOpAddressEditClickListener implements View.OnClickListener {
    final AddressEditActivity activity;

    NoOpAddressEditClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
