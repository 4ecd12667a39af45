/*
 * Opens AddressEditActivity from AddressAdminActivity on click, using the stored activity both as
 * the Intent context and to start it.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final AddressAdminActivity activity;

    AddAddressClickListener(AddressAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AddressEditActivity.class);
        this.activity.startActivity(intent);
    }
}
