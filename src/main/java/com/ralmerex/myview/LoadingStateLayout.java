/*
 * Frame layout that shows loading, error, empty or content views according to a state code.
 * Loading and error views are inflated in the constructor, the empty view on the first update, and
 * the content view once the state reaches success. loadData moves to loading and runs LoadTask on
 * a thread pool. The task calls the subclass's loadResult off the UI thread, then has
 * StateResultUpdater store the result code and call updateViews on the UI thread.
 */
package com.ralmerex.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ThreadPoolManager;

public abstract class LoadingStateLayout extends FrameLayout {

	/**
	 * 未初始化<br>
	 * 初始化中<br>
	 * 错误 <br>
	 * 数据为空<br>
	 * 加载成功<br>
	 */
	private static final int STATE_INIT = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_ERROR = 3;
	private static final int STATE_EMPTY = 4;
	private static final int STATE_SUCCESS = 5;
	/**
	 * state is package-private so StateResultUpdater can write it. LoadResult's codes 3 to 5 equal
	 * the error, empty and success constants, which lets a result code be stored here directly.
	 */
	int state;
	/* 正在加载 */
	private View loadingView;
	/* 错误界面 */
	private View errorView;
	/* 空界面 */
	private View emptyView;

	private View contentView;

	private int errorLayoutId;
	private int emptyLayoutId;
	private int loadingLayoutId;

	/**
	 * A layout id of 0 means no view of that kind is created.
	 */
	public LoadingStateLayout(Context context, int loadingLayoutId,
			int errorLayoutId, int emptyLayoutId) {
		super(context);
		this.emptyLayoutId = emptyLayoutId;
		this.errorLayoutId = errorLayoutId;
		this.loadingLayoutId = loadingLayoutId;
		initViews();
	}

	public LoadingStateLayout(Context context,
			AttributeSet attrs, int defStyleAttr, int loadingLayoutId,
			int errorLayoutId, int emptyLayoutId) {
		super(context, attrs, defStyleAttr);
		this.emptyLayoutId = emptyLayoutId;
		this.errorLayoutId = errorLayoutId;
		this.loadingLayoutId = loadingLayoutId;
		initViews();
	}

	public LoadingStateLayout(Context context,
			AttributeSet attrs, int loadingLayoutId,
			int errorLayoutId, int emptyLayoutId) {
		super(context, attrs);
		this.emptyLayoutId = emptyLayoutId;
		this.errorLayoutId = errorLayoutId;
		this.loadingLayoutId = loadingLayoutId;
		initViews();
	}

	/**
	 * Runs from the constructor. The empty view comes from an overridable method that reads
	 * subclass fields, so it is made on the first update, after the constructor. Views added
	 * later draw on top, and each fills the layout.
	 */
	private void initViews() {
		this.state = STATE_INIT;
		loadingView = createLoadingView();
		if (loadingView != null) {
			addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
		}
		errorView = createErrorView();
		if (errorView != null) {
			addView(errorView, new FrameLayout.LayoutParams(-1, -1));
		}
		// 更新以确保根据页面的布局， 不显示任何界面也是一个布局
		postUpdateViews();
	}

	private void postUpdateViews() {
		AppUtils.runOnUiThread(new StateLayoutUpdater(this));
	}

	/**
	 * Called on the UI thread through the two updater runnables. Example: state 4 (empty) shows
	 * the empty view and makes the loading, error and content views invisible.
	 */
	final void updateViews() {
		if (this.emptyView == null && (this.emptyView = createEmptyView()) != null) {
			addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
		}
		if (this.loadingView != null) {
			this.loadingView.setVisibility(state == STATE_INIT
					|| state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		}
		if (this.errorView != null) {
			this.errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE
					: View.INVISIBLE);
		}
		if (this.emptyView != null) {
			this.emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE
					: View.INVISIBLE);
		}
		// The content view is built only on the first success; later successes reuse it.
		if (state == STATE_SUCCESS && this.contentView == null) {
			this.contentView = createContentView();
			addView(this.contentView, new FrameLayout.LayoutParams(-1, -1));
		}
		if (contentView != null) {
			contentView.setVisibility(state == STATE_SUCCESS ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		AppUtils.logMessage("mState>>>>" + state);
		// Error and empty fall back to init so a new call retries. While loading or after success
		// no task starts, but the views are still refreshed.
		if (this.state == STATE_ERROR || this.state == STATE_EMPTY) {
			this.state = STATE_INIT;
		}
		if (this.state == STATE_INIT) {
			this.state = STATE_LOADING;
			// 开启任务加载数据
			LoadTask task = new LoadTask();
			// loadResult runs on a pool thread, not the UI thread.
			ThreadPoolManager.getFivePool().execute(task);
		}
		postUpdateViews();
	}

	/**
	 * Sets the state and changes visibility directly instead of calling updateViews, so the
	 * loading and error views keep their current visibility. The content view is dropped from the
	 * field but stays a child, so the next success creates a new one.
	 */
	public void showEmpty() {
		this.state = STATE_EMPTY;
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
		if (contentView != null) {
			contentView.setVisibility(View.INVISIBLE);
			contentView = null;
		}
	}

	/**
	 * Resets the state to init and adds a new content view, which stays invisible because the
	 * state is not success. Any earlier content view stays a child.
	 */
	public void addContentView() {
		AppUtils.logMessage("mState>>>>" + state);
		this.state = STATE_INIT;
		contentView = createContentView();
		addView(contentView, new FrameLayout.LayoutParams(-1, -1));
		if (contentView != null) {
			contentView.setVisibility(state == STATE_SUCCESS ? View.VISIBLE
					: View.INVISIBLE);
		}
	}

	/**
	 * Subclasses may override the three create methods; a null result is skipped when views are
	 * added.
	 */
	public View createEmptyView() {
		if (emptyLayoutId != 0) {
			return AppUtils.inflateView(emptyLayoutId);
		} else {
			return null;
		}
	}

	public View createErrorView() {
		if (errorLayoutId != 0) {
			return AppUtils.inflateView(errorLayoutId);
		} else {
			return null;
		}
	}

	public View createLoadingView() {
		if (loadingLayoutId != 0) {
			return AppUtils.inflateView(loadingLayoutId);
		} else {
			return null;
		}
	}

	protected abstract View createContentView();

	protected abstract LoadResult loadResult();

	public enum LoadResult {
		ERROR(3), EMPTY(4), SUCCESS(5);
		int code;

		LoadResult(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}
	}

	/**
	 * As an inner class, each task delivers its result to the layout that created it, through
	 * getLayout.
	 */
	class LoadTask implements Runnable {

		@Override
		public void run() {
			LoadingStateLayout.LoadResult result = loadResult();
			AppUtils.runOnUiThread(new StateResultUpdater(this,
					result));
		}

		// 供结果回调访问所属的布局
		LoadingStateLayout getLayout() {
			return LoadingStateLayout.this;
		}
	}

}
