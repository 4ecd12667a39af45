/*
 * Creates fragments lazily and caches one per tab index. Index 0 gets an InviteCodeFragment and
 * any other index a UsedInviteCodeFragment; later calls with the same index return the cached
 * instance.
 */
package com.ralmerex.set.invitation;

import android.support.v4.app.Fragment;

import com.example.online.LoadPageFragment;

import java.util.HashMap;
import java.util.Map;

public class InviteFragmentCache{
	private Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();
	
	public LoadPageFragment getFragment(int tabIndex)
	{
		LoadPageFragment fragment =  (LoadPageFragment) fragments.get(tabIndex);
		
		if(fragment == null){
			if (tabIndex == 0) {
				fragment= new InviteCodeFragment();
			} else {
				fragment = new UsedInviteCodeFragment();
			}
			
			if(fragment!=null){
				fragments.put(tabIndex, fragment);
			}
	
		}
		
		return fragment;
	}
}
