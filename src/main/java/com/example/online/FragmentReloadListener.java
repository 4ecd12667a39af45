/*
 * Click listener that reruns loadData on the fragment's loader; LoadPageFragment attaches it to
 * the whole loader view.
 */
package com.example.online;

import android.view.View;

/**
 * 用于点击重新加载
 */
class FragmentReloadListener implements View.OnClickListener {
	final LoadPageFragment fragment;

	FragmentReloadListener(LoadPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loader.loadData();
	}
}
