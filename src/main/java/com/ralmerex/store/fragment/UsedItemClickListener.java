/*
 * Handles taps on unusable-coupon rows, showing the no-network toast when offline and doing
 * nothing otherwise.
 */
package com.ralmerex.store.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

class UsedItemClickListener implements AdapterView.OnItemClickListener {

    final UsedCouponFragment fragment;

    UsedItemClickListener(UsedCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!AppUtils.isNetworkConnected()){
            AppUtils.showToastResId(R.string.not_network);
        }
    }
}
