/*
 * On click, copies the search box text into activity.keyword; an empty keyword only shows a toast
 * asking for input, otherwise paging restarts at page 1 and activity.loadData() runs in search
 * mode.
 */
package com.ralmerex.home;

import android.text.TextUtils;
import android.view.View;

import com.ralmerex.util.AppUtils;

class SearchClickListener implements View.OnClickListener {
	final GoodsSearchActivity activity;
	
	SearchClickListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.keyword = activity.searchEdit.getText().toString();
		if (TextUtils.isEmpty(activity.keyword)) {
			AppUtils.showToast("请输入搜索内容");
		} else {
			// -3: load by search
			activity.loadMode = -3;
			activity.pageIndex = 1;
			activity.previousPage = 1;
			activity.loadData();
		}
	}

}
