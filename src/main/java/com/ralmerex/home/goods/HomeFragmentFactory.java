/*
 * Creates and caches the home fragments by position: 0 gives GoodsListFragment and 1 gives
 * GoodsShareFragment. Later calls for the same position return the cached instance.
 */
package com.ralmerex.home.goods;

import android.support.v4.app.Fragment;

import com.example.online.LoadPageFragment;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentFactory {

	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	public LoadPageFragment getFragment(int position) {
		// The map holds only fragments created below, so the cast to LoadPageFragment always
		// holds.
		LoadPageFragment fragment = (LoadPageFragment) fragments.get(position);
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = new GoodsListFragment();
				break;
			case 1:
				fragment = new GoodsShareFragment();
				break;
			}
			// Any other position returns null and nothing is cached for it.
			if (fragment != null) {
				fragments.put(position, fragment);
			}
		}
		return fragment;
	}
}
