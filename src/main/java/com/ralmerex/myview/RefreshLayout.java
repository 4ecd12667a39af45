/*
 * SwipeRefreshLayout subclass that only declares a load-more callback type; nothing here stores or
 * calls one.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，另定义了加载更多的回调
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
