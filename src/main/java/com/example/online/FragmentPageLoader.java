/*
 * Fragment counterpart of ActivityPageLoader: the LoadingStateLayout hooks are forwarded to the
 * owning LoadPageFragment, with a log line when the load result and success view are requested.
 */
package com.example.online;

import android.content.Context;
import android.view.View;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;

class FragmentPageLoader extends LoadingStateLayout {
	final LoadPageFragment fragment;

	FragmentPageLoader(LoadPageFragment fragment, Context context, int loadingLayoutId, int errorLayoutId, int emptyLayoutId) {
		super(context, loadingLayoutId, errorLayoutId, emptyLayoutId);
		this.fragment = fragment;
	}

	@Override
	protected LoadResult loadResult() {
		AppUtils.logMessage(">>>>load");
		return fragment.getPageState();
	}

	@Override
	protected View createContentView() {
		AppUtils.logMessage(">>>>createSuccessView");
		// The base class's content view is the fragment's createSuccessView.
		return fragment.createSuccessView();
	}
	
	@Override
	public View createEmptyView() {
		return fragment.createEmptyView();
	}

}
