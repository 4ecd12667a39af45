/*
 * Hosts the four main pages in a ViewPager, with one tab button per page. initViews collects the
 * buttons in page order and marks the first one selected. initData attaches a pager adapter that
 * takes its fragments from FragmentFactory and sends the push-alias message guarded by a static
 * flag. bindListeners wires the toolbar icons, the page-change listener and the tab buttons.
 * Because sAliasBusy is static, all MainActivity instances in the process share it.
 */
package com.example.online;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ralmerex.cart.FragmentFactory;
import com.ralmerex.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import cn.jpush.android.api.TagAliasCallback;

/**
 * 主界面：分类(主页)、店铺、购物车、设置四个页面
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * 正在设置推送别名
	 */
	static boolean sAliasBusy = false;

	/**
	 * The length of titles sets the pager's page count, and titles[0] is the first title shown, so
	 * titles and tabButtons must list the pages in the same order.
	 */
	final String[] titles = { "主页", "店铺", "购物车", "设置" };

	View homeActions;
	View otherActions;
	ViewPager viewPager;
	final FragmentFactory fragmentAdapter = new FragmentFactory();
	final List<Button> tabButtons = new ArrayList<Button>();
	int selectedIndex;
	View selectedView;

	Set<String> tags;
	final TagAliasCallback tagAliasCallback = new TagAliasResultCallback(this);
	final Handler aliasHandler = new AliasMessageHandler(this);

	@Override
	protected void initLayout() {
		setContentView(R.layout.aty_main);
	}

	@Override
	protected void initViews() {
		homeActions = findViewById(R.id.homeActions);
		otherActions = findViewById(R.id.otherActions);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The buttons are added in page order because onClick uses a button's index in this list
		// as the page number.
		tabButtons.add((Button) findViewById(R.id.btnCategory));
		tabButtons.add((Button) findViewById(R.id.btnShop));
		tabButtons.add((Button) findViewById(R.id.btnCart));
		tabButtons.add((Button) findViewById(R.id.btnSet));
		selectedView = tabButtons.get(0);
		selectedView.setSelected(true);
		titleView.setText(titles[0]);
	}

	@Override
	protected void initData() {
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentAdapter.getFragment(position);
			}

			@Override
			public int getCount() {
				return titles.length;
			}
		});
		// The flag is set before sending, so a MainActivity created while it is true skips the
		// request. Message 1001 carries the user id to AliasMessageHandler, and ClearFlagTask is
		// scheduled on a new Timer to run 60 * 1000 ms, that is 60 seconds, later.
		if (!sAliasBusy) {
			sAliasBusy = true;
			aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, AppPrefs.getUserId()));
			new Timer().schedule(new ClearFlagTask(this), 60 * 1000);
		}
	}

	@Override
	protected void bindListeners() {
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		findViewById(R.id.ivScan).setOnClickListener(new ScanClickListener(this));
		findViewById(R.id.ivSearch).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.ivMessage).setOnClickListener(new MessageClickListener(this));
		for (Button button : tabButtons) {
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// indexOf gives the clicked button's position in tabButtons; for example, btnCart is at
		// index 2, so the pager moves to page 2.
		viewPager.setCurrentItem(tabButtons.indexOf(v));
	}
}
