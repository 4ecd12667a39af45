/*
 * Hosts an order list inside a RefreshLayout within the shared aty_model frame, under the title
 * 业务员管理 with the back button shown. getPageState returns SUCCESS at once, so no request is made.
 * initViews only looks up the list and the refresh container and sets the indicator colours.
 */
package com.ralmerex.goods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.ralmerex.util.AppUtils;
import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.myview.RefreshLayout;
import com.example.online.BaseActivity;
import com.example.online.R;

public class OrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,RefreshLayout.OnLoadMoreListener{
	private ListView listView;
	private RefreshLayout refreshLayout;
	private int page = 1;
	private int pageSize = 15;
	
	@Override
	protected View createContentView() {
		View contentView = AppUtils.inflateView(R.layout.aty_order);
		// createContentView calls initViews itself, so the views are found before the inflated
		// layout is returned.
		initViews(contentView);
		return contentView;
	}

	@Override
	protected void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.lvOrder);
		// The view with id swipe_container in aty_order must be a RefreshLayout, or this cast
		// throws ClassCastException.
		refreshLayout = (RefreshLayout) contentView.findViewById(R.id.swipe_container);
		refreshLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_red_dark,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	@Override
	protected LoadingStateLayout.LoadResult getPageState() {
		return LoadingStateLayout.LoadResult.SUCCESS;
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	protected void initTitle() {
		titleView.setText("业务员管理");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected View createEmptyView() {
		View emptyView = AppUtils.inflateView(R.layout.loadpage_empty);
		return emptyView;
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.aty_model);
	}

}
