/*
 * Mirrors a checkbox on AddressEditActivity into activity.isDefault, writing 1 when it is checked
 * and 0 when not; buttonView.isChecked() gives the same value as the isChecked argument.
 */
package com.ralmerex.set;

import android.widget.CompoundButton;

class EditDefaultCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AddressEditActivity activity;

    EditDefaultCheckedListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            this.activity.isDefault = 1;
        } else {
            this.activity.isDefault = 0;
        }
    }
}
