/*
 * Shows purchase orders as five pages in a ViewPager, switched by tapping one of five tab
 * TextViews or by swiping. onCreateView runs initTabs before initViews, because the adapter's page
 * count is the size of tabViews. A tap moves the highlight and sets the page directly. Swipes go
 * through PurchasePageChangeListener, which reads and updates selectedTab and selectedIndex here.
 */
package com.ralmerex.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmerex.home.goods.HomeFragmentFactory;
import com.ralmerex.util.AppUtils;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单
 * 
 */
public class PurchaseOrderFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	
	private TextView tvAll, tvPayment, tvDeliver, tvReceipt, tvComplete;
	private ViewPager viewPager;
	/**
	 * selectedTab is the highlighted tab view and selectedIndex is its page number; both are
	 * shared with PurchasePageChangeListener.
	 */
	View selectedTab;
	int selectedIndex;
	/**
	 * Pages come from fragmentFactory by position, so the factory must exist before the pager asks
	 * for items; no page titles are given.
	 */
	private class PurchasePagerAdapter extends android.support.v4.app.FragmentPagerAdapter{

		public PurchasePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// 返回对应页的Fragment
		@Override
		public Fragment getItem(int position) {
			return fragmentFactory.getFragment(position);
		}

		@Override
		public int getCount() {
			return tabViews.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
				
	}
	
	List<TextView> tabViews = new ArrayList<TextView>(); 
	HomeFragmentFactory fragmentFactory ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = AppUtils.inflateView(R.layout.fragment_purchare);
		initTabs();
		initViews();
		
		return rootView;
	}
	
	private void initViews(){
		// The All tab starts highlighted, matching page 0, which the pager shows first.
		selectedTab = rootView.findViewById(R.id.tvAll);
		selectedTab.setSelected(true);
		
		fragmentFactory = new HomeFragmentFactory();
		viewPager = (ViewPager) rootView.findViewById(R.id.vpPurchar);
		viewPager.setAdapter(new PurchasePagerAdapter(getChildFragmentManager()));
		
		viewPager.setOnPageChangeListener(new PurchasePageChangeListener(this));
	}
	

	@Override
	public void onClick(View v) {
		selectedTab.setSelected(false);
		selectedTab = v;
		selectedTab.setSelected(true);
		// Tab ids map to pages All 0, Payment 1, Deliver 2, Receipt 3 and Complete 4, matching
		// their order in tabViews.
		switch (v.getId()) {
		case R.id.tvPayment:		 
			// setCurrentItem runs before selectedIndex changes, so the page listener still sees
			// the old index and clears that tab's highlight.
			viewPager.setCurrentItem(1); 
			selectedIndex = 1;
			break;
		case R.id.tvAll:
			viewPager.setCurrentItem(0);
			selectedIndex = 0;
			break;
		case R.id.tvDeliver:
			viewPager.setCurrentItem(2);
			selectedIndex = 2;
			break;
		case R.id.tvReceipt:
			viewPager.setCurrentItem(3);
			selectedIndex = 3;
			break;
		case R.id.tvComplete:
			viewPager.setCurrentItem(4);
			selectedIndex = 4;
			break;

		default:
			break;
		}
		
	}
	
	private void initTabs(){
		tvAll = (TextView) rootView.findViewById(R.id.tvAll);
		tvPayment = (TextView) rootView.findViewById(R.id.tvPayment);
		tvDeliver = (TextView) rootView.findViewById(R.id.tvDeliver);
		tvReceipt = (TextView) rootView.findViewById(R.id.tvReceipt);
		tvComplete = (TextView) rootView.findViewById(R.id.tvComplete);
		
		tvAll.setOnClickListener(this);
		tvPayment.setOnClickListener(this);
		tvDeliver.setOnClickListener(this);
		tvReceipt.setOnClickListener(this);
		tvComplete.setOnClickListener(this);
		
		// Clearing first keeps tabViews at five entries when the view is created again for the
		// same fragment.
		tabViews.clear();
		tabViews.add(tvAll);
		tabViews.add(tvPayment);
		tabViews.add(tvDeliver);
		tabViews.add(tvReceipt);
		tabViews.add(tvComplete);
	}
	
	
}
