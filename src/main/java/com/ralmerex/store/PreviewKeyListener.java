/*
 * Makes the Back key step through StorePreviewActivity's web history. A key-down Back with history
 * available goes back and consumes the event; otherwise it returns false so the activity handles
 * the key.
 */
package com.ralmerex.store;

import android.view.KeyEvent;
import android.view.View;

class PreviewKeyListener implements View.OnKeyListener {
	final StorePreviewActivity activity;

	PreviewKeyListener(StorePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}
}
