/*
 * ListView with a footer TextView that shows loading state. It starts a load when a user-dragged
 * scroll brings the footer into view, or when the footer is tapped. The loading state blocks
 * repeat loads until the caller calls finishLoading. As a PullableView it allows pulling down only
 * at the top and never pulling up.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉的列表：用户滑到底部时加载更多（也可点击底部），底部显示加载状态
 */
public class PullableListView extends ListView implements PullableView {

	public interface OnLoadListener {
		void onLoadMore(PullableListView pullableListView);
	}

	/** 0空闲，1正在加载 */
	int state;
	/** 还有更多数据 */
	boolean canLoad = true;
	/** 上拉（滑到底部）加载更多；下拉刷新不受它影响 */
	private boolean pullEnabled = true;
	private boolean scrolled;
	private String moreText = "没有更多了";
	private final TextView footer;
	private OnLoadListener listener;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new PullableListClickListener(this));
		// false makes the footer non-selectable, so its taps go only to its own click listener.
		addFooterView(footer, null, false);
		updateFooter();
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.listener = listener;
	}

	public void setHasMoreData(boolean hasMoreData) {
		canLoad = hasMoreData;
		updateFooter();
	}

	/** 加载更多结束 */
	public void finishLoading() {
		state = 0;
		updateFooter();
	}

	/** 没有更多数据时底部的文字 */
	public void setMore(String text) {
		moreText = text;
		updateFooter();
	}

	public void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	public void setLoadmoreVisible(boolean visible) {
		footer.setVisibility(visible ? VISIBLE : GONE);
	}

	void load() {
		state = 1;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}

	private void updateFooter() {
		// Loading text wins over the more-data text, which wins over moreText.
		footer.setText(state == 1 ? "正在加载..." : canLoad ? "点击加载更多" : moreText);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Set by the first drag and not cleared here, so scrolls from layout before any user
			// drag never start a load.
			scrolled = true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 用户滑到底部（底部可见）时自动加载
		if (scrolled && pullEnabled && state != 1 && canLoad && getLastVisiblePosition() == getCount() - 1) {
			load();
		}
	}

	@Override
	public boolean canPullDown() {
		// True when there are no child views, or when the first item is showing with its top edge
		// not scrolled above the list top.
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		return false;
	}
}
