/*
 * Creates page fragments on demand by position and keeps each in a map so later calls return the
 * same instance. Only position 0 maps to a fragment, a NotifyListFragment; any other uncached
 * position yields null and nothing is stored.
 */
package com.ralmerex.home.message;

import android.support.v4.app.Fragment;

import com.example.online.LoadPageFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentCache {
    /**
     * Public and mutable, so entries put here directly are returned by getFragment, which casts
     * them to LoadPageFragment.
     */
    public Map<Integer, Fragment> fragments = new HashMap<>();

    public LoadPageFragment getFragment(int position) {

        LoadPageFragment fragment = (LoadPageFragment) fragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new NotifyListFragment();
            }

            if (fragment != null) {
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }
}
