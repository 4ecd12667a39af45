/*
 * Runs the same search as SearchClickListener from the soft keyboard. It hides the keyboard on any
 * editor action, then searches only on the search action or an Enter key, and returns false for
 * other actions.
 */
package com.ralmerex.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralmerex.util.AppUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final GoodsSearchActivity activity;
	
	SearchEditorActionListener(GoodsSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		AppUtils.logMessage(">>>actionId" + actionId);
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// An Enter key arrives as a down event and an up event; only the down event searches,
			// and the others are consumed with true so one key press does not search twice.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			AppUtils.logMessage(">>>搜索");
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
			return true;
		}
		return false;
	}
}
