/*
 * Click listener for MainActivity's search icon that starts SearchActivity with no strSearch
 * extra, so its search box is not prefilled.
 */
package com.example.online;

import android.content.Intent;
import android.view.View;

/**
 * 主页点击搜索图标跳转搜索页面
 */
class SearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent1);
	}
}
