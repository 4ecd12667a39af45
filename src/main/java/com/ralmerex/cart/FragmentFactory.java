/*
 * Hands out one cached page fragment per tab position and creates it on first request: 0 category,
 * 1 shop, 2 cart, 3 settings.
 */
package com.ralmerex.cart;

import android.support.v4.app.Fragment;

import com.example.online.LoadPageFragment;

import java.util.HashMap;
import java.util.Map;

// 创建实例fragment的工厂类
public class FragmentFactory {

	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	// 根据位置获取实例fragment对象
	public LoadPageFragment getFragment(int position) {
		LoadPageFragment baseFragment = (LoadPageFragment) fragments.get(position);
		if (baseFragment == null) {
			if (position == 0) {
				baseFragment = new CategoryFragment();
			} else if (position == 1) {
				baseFragment = new ShopFragment();
			} else if (position == 2) {
				baseFragment = new CartFragment();
			} else if (position == 3) {
				baseFragment = new SettingsFragment();
			}
			// Any other position yields null, which is returned without being cached, so a later
			// call checks again.
			if (baseFragment != null) {
				fragments.put(position, baseFragment);
			}
		}
		return baseFragment;
	}
}
