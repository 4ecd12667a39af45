/*
 * Creates and caches one coupon list fragment per tab position, so asking for a tab again returns
 * the same fragment with its loaded data.
 */
package com.ralmerex.store.fragment;

import android.support.v4.app.Fragment;

import com.example.online.LoadPageFragment;

import java.util.HashMap;
import java.util.Map;

public class TabFragmentFactory {

    private Map<Integer, Fragment> fragments = new HashMap<>();

    public LoadPageFragment getFragment(int position){
        LoadPageFragment fragment = (LoadPageFragment) fragments.get(position);
        if(fragment == null) {
            // Position 0 gets the available list; every other position, not only 1, gets a
            // used-coupon fragment.
            if(position == 0){
                fragment = new AvailableCouponFragment();
            } else {
                fragment = new UsedCouponFragment();
            }
            if(fragment != null)
                fragments.put(position, fragment);
        }
        return fragment;
    }
}
