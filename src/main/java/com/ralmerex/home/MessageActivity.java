/*
 * Hosts a ViewPager of message fragments behind three tab buttons. Tapping a tab moves the
 * selected highlight to it and sets both the pager page and currentIndex to 0, 1 or 2. Fragments
 * are supplied by position from a FragmentCache, and MessagePageChangeListener is given this
 * activity to follow page changes.
 */
package com.ralmerex.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ralmerex.home.message.FragmentCache;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * * <p>Description:消息管理</p>
 */
public class MessageActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ViewPager viewPager;
	private Button tabSystem;
	private Button tabGoods;
	private Button tabExpired;
	/**
	 * The tab currently drawn as selected. It starts as the system tab, and onClick clears it
	 * before marking the new one.
	 */
	View selectedView;
	/**
	 * Filled by initTabs in the order system, goods, expired, matching positions 0, 1 and 2.
	 */
	List<Button> tabButtons = new ArrayList<Button>();
	int currentIndex;
	FragmentCache fragmentFactory;

	@Override
	protected void initLayout() {
		setContentView(R.layout.aty_message);
	}

	@Override
	protected void initViews() {
		initTabs();
		selectedView = findViewById(R.id.btnXtxx);
		selectedView.setSelected(true);
		titleView.setText("消息管理");
		backButton.setVisibility(View.VISIBLE);
		fragmentFactory = new FragmentCache();
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new MessagePageChangeListener(this));
	}

	@Override
	protected void initData() {
	}

	private class FragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Delegates creation to fragmentFactory; FragmentPagerAdapter keeps each fragment once
			// it has been created.
			return fragmentFactory.getFragment(position);
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only one tab stays selected: the old view is cleared before the tapped view is marked.
		selectedView.setSelected(false);
		selectedView = v;
		v.setSelected(true);
		switch (v.getId()) {
		case R.id.btnXtxx:
			viewPager.setCurrentItem(0);
			currentIndex = 0;
			break;
		case R.id.btnGoods:
			viewPager.setCurrentItem(1);
			currentIndex = 1;
			break;
		case R.id.btnGqxx:
			viewPager.setCurrentItem(2);
			currentIndex = 2;
			break;
		default:
			break;
		}

	}

	private void initTabs() {
		tabSystem = (Button) findViewById(R.id.btnXtxx);
		tabGoods = (Button) findViewById(R.id.btnGoods);
		tabExpired = (Button) findViewById(R.id.btnGqxx);
		tabSystem.setOnClickListener(this);
		tabGoods.setOnClickListener(this);
		tabExpired.setOnClickListener(this);
		tabButtons.add(tabSystem);
		tabButtons.add(tabGoods);
		tabButtons.add(tabExpired);
	}

}
