/*
 * Commits the pending region picked on AddressEditActivity's wheels: town, street and remark
 * become province, city and area, and the three are joined with no separator into addressText.
 */
package com.ralmerex.set;

import android.view.View;

class AddressRegionApplyListener implements View.OnClickListener {
    final AddressEditActivity activity;

    AddressRegionApplyListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.province = this.activity.town;
        this.activity.city = this.activity.street;
        this.activity.area = this.activity.remark;
        this.activity.addressText.setText(this.activity.province + this.activity.city + this.activity.area);
    }
}
