/*
 * Loads every URL the page navigates to into the same WebView and returns true to mark the
 * navigation as handled by this client.
 */
package com.ralmerex.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PreviewWebViewClient extends WebViewClient {
	final StorePreviewActivity activity;

	PreviewWebViewClient(StorePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
