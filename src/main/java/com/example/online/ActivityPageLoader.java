/*
 * Adapts LoadingStateLayout to a BaseActivity: the load result, content view and empty view it
 * needs are each taken from the activity passed to the constructor.
 */
package com.example.online;

import android.content.Context;
import android.view.View;

import com.ralmerex.myview.LoadingStateLayout;

/**
 * 为BaseActivity提供页面内容的加载布局
 */
class ActivityPageLoader extends LoadingStateLayout {
	final BaseActivity activity;

	/**
	 * @param loadingLayoutId 页面正在加载时显示的布局ID
	 * @param errorLayoutId 页面加载错误时显示的布局ID
	 * @param emptyLayoutId 页面没有数据时显示的布局ID
	 */
	ActivityPageLoader(BaseActivity activity, Context context, int loadingLayoutId, int errorLayoutId, int emptyLayoutId) {
		super(context, loadingLayoutId, errorLayoutId, emptyLayoutId);
		this.activity = activity;
	}

	@Override
	protected LoadResult loadResult() {
		// The state is asked of the activity on every call, so the activity alone decides which
		// state view appears.
		return activity.getPageState();
	}

	@Override
	protected View createContentView() {
		return activity.createContentView();
	}
	
	@Override
	public View createEmptyView() {
		return activity.createEmptyView();
	}

}
