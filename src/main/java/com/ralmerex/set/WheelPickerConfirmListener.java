/*
 * Copies the text selected on a WheelItem picker into UserInfoActivity's birthdayView when the
 * confirm view is clicked; the picker itself is left as it is.
 */
package com.ralmerex.set;

import android.view.View;

import com.ralmerex.myview.wheelview.WheelItem;

class WheelPickerConfirmListener implements View.OnClickListener {
    final UserInfoActivity activity;
    private final WheelItem datePicker;

    WheelPickerConfirmListener(UserInfoActivity activity, WheelItem wheelItem) {
        this.activity = activity;
        this.datePicker = wheelItem;
    }

    @Override
    public void onClick(View v) {
        this.activity.birthdayView.setText(this.datePicker.getSelectedText());
    }
}
