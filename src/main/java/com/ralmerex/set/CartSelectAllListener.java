/*
 * Forwards changes of the select-all box to activity.setAllSelected.
 */
package com.ralmerex.set;

import android.widget.CompoundButton;

import com.ralmerex.util.AppUtils;

/**
 * 全选事件监听器
 * 
 * 
 */
class CartSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final CartActivity activity;

    CartSelectAllListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppUtils.logMessage(">>>>cbAll");
        // isPressed is true only while the user is touching the box, so checks set from code do
        // not select or clear every row.
        if (buttonView.isPressed()) {
            activity.setAllSelected(isChecked);
        }
    }
}
