package com.ralmerex.set;

import android.view.View;

/**
 * Clicks are accepted and ignored, and nothing on the activity changes.
 */
class NoOpUserInfoClickListener2 implements View.OnClickListener {
    final UserInfoActivity activity;

    NoOpUserInfoClickListener2(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
