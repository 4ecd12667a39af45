/*
 * Fragment whose view is the inflated sell layout; it does not use the given inflater or container
 * and keeps no state.
 */
package com.ralmerex.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

public class SellFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return AppUtils.inflateView(R.layout.fragment_sell);
	}
}
