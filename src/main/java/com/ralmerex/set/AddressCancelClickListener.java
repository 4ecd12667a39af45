/*
 * Click listener tied to a UserInfoActivity whose onClick body is empty, so a click changes
 * nothing.
 */
package com.ralmerex.set;

import android.view.View;

class AddressCancelClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    AddressCancelClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
