/*
 * Shows the user's product subscriptions in an expandable list and opens SubscribeEditActivity for
 * a tapped child so its markup can be edited. getPageState checks connectivity, starts a list
 * request whose PriceSetReloadCallback receives this activity, and then maps the inherited
 * pageState to a loading result. The adapter is built over the subscribes field, and onChildClick
 * reads the same list to find the id it passes on.
 */
package com.ralmerex.set;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralmerex.model.Subscribe;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.set.adapter.SubscribeAdapter;
import com.ralmerex.util.AppPrefs;
import com.ralmerex.util.AppUtils;
import com.example.online.BaseActivity;
import com.example.online.R;

import java.util.List;

import net.afinal.FinalHttp;
import net.afinal.f.b_2;

/**
 * 加价设置界面
 */
public class PriceSetActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener {

	private ExpandableListView listView;
	SubscribeAdapter adapter;
	/**
	 * onChildClick indexes this by group and child position, so it must match what the adapter
	 * shows.
	 */
	List<Subscribe> subscribes;

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

	@Override
	protected void initTitle() {
		titleView.setText("加价设置");
	}

	@Override
	protected View createContentView() {
		View view = AppUtils.inflateView(R.layout.aty_subscribes);
		initViews(view);
		return view;
	}

	@Override
	protected View createEmptyView() {
		View view = AppUtils.inflateView(R.layout.loadpage_empty);
		((TextView) view.findViewById(R.id.tvEmpty)).setText("暂无商品代理~");
		return view;
	}

	@Override
	protected void initViews(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.expanListview);
		// Passing null removes the default expand/collapse indicator from group rows.
		listView.setGroupIndicator(null);
		adapter = new SubscribeAdapter(PriceSetActivity.this, subscribes);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);// 设置二级列表监听
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		LoadingStateLayout.LoadResult result;
		if (!AppUtils.isNetworkConnected()) {
			AppUtils.showToastResId(R.string.not_network);
			result = LoadingStateLayout.LoadResult.ERROR;
		} else {
			loadSubscribeList();
			// pageState is read right after the request is started. Whatever value it holds at
			// that moment decides the result: 5 gives SUCCESS, 4 gives EMPTY, and any other value
			// gives ERROR.
			if (pageState == 5) {

				result = LoadingStateLayout.LoadResult.SUCCESS;
			} else if (pageState == 4) {
				result = LoadingStateLayout.LoadResult.EMPTY;
			} else {
				result = LoadingStateLayout.LoadResult.ERROR;
			}
		}
		return result;
	}

	// HTTP 请求的业务
	public void loadAllSubscribes() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		new FinalHttp().a("https://api.mallapp.example/api/Subscribe/GetAllList",
				AppPrefs.getAccessToken(), params, new PriceSetLoadCallback(this));
	}

	private void loadSubscribeList() {
		b_2 params = new b_2();
		params.a("user_id", "" + AppPrefs.getUserId());
		AppUtils.logMessage(">>>" + params.toString());
		new FinalHttp().b("https://api.mallapp.example/api/Subscribe/GetList",
				AppPrefs.getAccessToken(), params, new PriceSetReloadCallback(this));
	}

	// 界面的方法

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			final int groupPosition, int childPosition, long id) {
		AppUtils.logMessage(">>>>sonChildClick：");
			Intent intent = new Intent(PriceSetActivity.this,
					SubscribeEditActivity.class);
			// The key subscribe_id is what SubscribeEditActivity reads with getIntExtra; it falls
			// back to 0 there if the extra is absent.
			intent.putExtra("subscribe_id", subscribes.get(groupPosition)
					.getChildren().get(childPosition).getSubscribe_id());
			startActivity(intent);
		// Returning true marks the child click as handled.
		return true;
	}

}
