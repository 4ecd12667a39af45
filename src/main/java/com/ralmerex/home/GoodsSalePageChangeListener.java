/*
 * On each page switch in GoodsSaleActivity's ViewPager, saves the index under the "store_area"
 * preference and reloads the fragment at that index from fragmentProvider. It then toggles the
 * selected state of usedButton and unusedButton.
 */
package com.ralmerex.home;

import android.support.v4.view.ViewPager;

import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;

class GoodsSalePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final GoodsSaleActivity goodsSaleActivity;

    GoodsSalePageChangeListener(GoodsSaleActivity activity) {
        this.goodsSaleActivity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        AppUtils.logMessage("position>>>" + index);
        AppPrefs.setInt("store_area", index);
        super.onPageSelected(index);
        goodsSaleActivity.fragmentProvider.getFragment(index).reload();
        // Index 0 selects usedButton; every other index selects unusedButton, so any page beyond 1
        // shares the state of page 1.
        if (index == 0) {
            goodsSaleActivity.usedButton.setSelected(true);
            goodsSaleActivity.unusedButton.setSelected(false);
        } else {
            goodsSaleActivity.usedButton.setSelected(false);
            goodsSaleActivity.unusedButton.setSelected(true);
        }
    }
}
