/*
 * Commits the pending region picked on UserInfoActivity's wheels: town, village and remark become
 * province, city and county, and the three are joined with no separator into addressView.
 */
package com.ralmerex.set;

import android.view.View;

class ApplyRegionClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    ApplyRegionClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.province = this.activity.town;
        this.activity.city = this.activity.village;
        this.activity.county = this.activity.remark;
        this.activity.addressView.setText(this.activity.province + this.activity.city + this.activity.county);
    }
}
