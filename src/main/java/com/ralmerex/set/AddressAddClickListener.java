/*
 * Opens the address editor screen from the address admin screen when the attached view is tapped;
 * the intent carries no extras.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;

class AddressAddClickListener implements View.OnClickListener {
    final AddressAdminActivity activity;

    AddressAddClickListener(AddressAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, AddressEditActivity.class));
    }
}
