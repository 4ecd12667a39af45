/*
 * Mirrors StorePreviewActivity's web page state: each received title goes into titleView, and the
 * progress bar is shown during loading and hidden once progress reaches 100.
 */
package com.ralmerex.store;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PreviewChromeClient extends WebChromeClient {
	final StorePreviewActivity activity;

	PreviewChromeClient(StorePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setVisibility(View.VISIBLE);
		// Scales the 0–100 WebView value into the 0–10000 range that Activity.setProgress takes.
		activity.setProgress(newProgress * 100);
		if (newProgress == 100)
			activity.progressBar.setVisibility(View.GONE);
	}
}
