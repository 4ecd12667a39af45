/*
 * Creates each order-tab fragment lazily, by position, and caches it in a map so later calls
 * return the same instance. Positions 0 to 4 give the all, payment-wait, deliver-wait,
 * receipt-wait and completed fragments. Any other position returns null and caches nothing.
 */
package com.ralmerex.home.order;

import android.support.v4.app.Fragment;

import com.example.online.LoadPageFragment;

import java.util.HashMap;
import java.util.Map;

public class OrderFragmentFactory {
	
	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	
	public LoadPageFragment getFragment(int p) {
		LoadPageFragment fragment = (LoadPageFragment) fragments.get(p);
		if (fragment == null) {
			if (p == 0) {
				fragment = new OrderListFragment();
			} else if (p == 1) {
				fragment = new PaymentWaitFragment();
			} else if (p == 2) {
				fragment = new DeliverWaitFragment();
			} else if (p == 3) {
				fragment = new ReceiptWaitFragment();
			} else if (p == 4) {
				fragment = new CompletedOrderFragment();
			}
			if (fragment != null) {
				fragments.put(p, fragment);
			}
		}
		return fragment;
	}

}
