/*
 * Base Fragment whose view is a FragmentPageLoader that asks the subclass for its page state and
 * success view. The loader is built once and reused across onCreateView calls; tapping it, or
 * calling reload, runs loadData again. Activities started from here slide in from the right.
 */
package com.example.online;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmerex.myview.LoadingStateLayout;
import com.ralmerex.util.AppUtils;
import com.ralmerex.util.ViewUtils;

/**
 * Fragment类页面加载显示辅助类 <br>
 * 点击可以刷新加载页面
 */
public abstract class LoadPageFragment extends Fragment {

	public int state=-1;

	/**
	 * Null until the first onCreateView, so reload does nothing before the view exists.
	 */
	LoadingStateLayout loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (loader == null) {
			loader = new FragmentPageLoader(this, AppUtils.getContext(),
					R.layout.loadpage_loading, R.layout.loadpage_error,
					R.layout.loadpage_empty);
			loader.setOnClickListener(new FragmentReloadListener(this));
		} else {
			// A reused loader may still hang on its old container, and a View can have only one
			// parent, so it is detached before being returned again.
			ViewUtils.removeFromParent(loader);
		}
		return loader;
	}

	/**
	 * 重新加载页面
	 */
	public void reload() {
		if (loader != null) {
			loader.loadData();
		}
	}

	/**
	 * 获取页面状态
	 */
	protected abstract LoadingStateLayout.LoadResult getPageState();

	/**
	 * 如果页面状态是成功，就调用此方法，返回内容显示的View
	 */
	protected abstract View createSuccessView();

	/**
	 * 返回空页面时显示的View
	 */
	protected View createEmptyView() {

		return AppUtils.inflateView(R.layout.loadpage_empty);
	}

	public void showContent() {

		loader.showEmpty();;

	}

	

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
