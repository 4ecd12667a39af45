/*
 * Runs an order search when the keyboard's search action or Enter is used in OrderSearchActivity's
 * search box. It copies the box text into searchSn. If that text is non-empty and the network is
 * up, it resets paging to page 1 with loadMode -3 and calls loadOrders.
 */
package com.ralmerex.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralmerex.util.AppUtils;
import com.example.online.R;

class OrderSearchEditorActionListener implements TextView.OnEditorActionListener{
	final OrderSearchActivity activity;
	OrderSearchEditorActionListener(OrderSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard is hidden for every editor action before the action is checked.
		InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		AppUtils.logMessage(">>>actionId"+actionId);
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// A hardware Enter arrives as both key down and key up. Only the down event searches;
			// the up event is still consumed by returning true.
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			AppUtils.logMessage(">>>搜索");
			activity.searchSn = activity.searchEdit.getText().toString();
			if (TextUtils.isEmpty(activity.searchSn)) {
				AppUtils.showToast("请输入搜索内容");
			} else if (!AppUtils.isNetworkConnected()) {
				AppUtils.showToastResId(R.string.not_network);
			}
			else{
				activity.loadMode = -3;
				activity.pageIndex=1;
				activity.savedPage = activity.pageIndex;
				activity.loadOrders();
			}
			// Every search or Enter action is consumed, even when the search is refused with a
			// toast.
			return true;
		}
		// Other actions return false, so the editor's default handling still runs.
		return false;
	}

}
