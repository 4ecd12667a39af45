package com.ralmerex.set;

import android.view.View;

/**
 * A click calls activity.deleteAddress() and nothing else.
 */
class AddressEditSaveClickListener implements View.OnClickListener {
    final AddressEditActivity activity;

    AddressEditSaveClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteAddress();
    }
}
