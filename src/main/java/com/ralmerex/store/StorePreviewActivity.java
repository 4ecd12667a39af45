/*
 * Shows the user's shop page, or a URL passed in, inside a WebView with a progress bar. initViews
 * picks the page: the intent's urlStr extra if it is non-empty, otherwise the shop page built from
 * the user id, and it clears the title only for a passed-in URL. JavaScript, DOM storage and
 * overview-mode loading are enabled, and downloads are sent out of the WebView as view intents.
 * bindListeners attaches page, chrome and key handlers, each built with this activity; initData
 * does nothing.
 */
package com.ralmerex.store;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.ralmerex.myview.SmoothProgressBar;
import com.ralmerex.util.AppPrefs;
import com.example.online.BaseFragmentActivity;
import com.example.online.R;

public class StorePreviewActivity extends BaseFragmentActivity {
    WebView webView;
    SmoothProgressBar progressBar;
    private String url;
    @Override
    protected void initLayout() {
        setContentView(R.layout.aty_store_preview);
    }

    @Override
    protected void initViews() {
        backButton.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (SmoothProgressBar) findViewById(R.id.progress);

        url = getIntent().getStringExtra("urlStr");
        // Without a urlStr extra the title is left as set by the layout or base class.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("http://wx.shop.example/?mid=" + AppPrefs.getUserId() );
        } else {
            titleView.setText("");
            webView.loadUrl(url);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setDownloadListener(new DownloadStartListener());
    }

    // Hands downloads over to an external viewer
    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Only the download URL is used; user agent, content disposition, MIME type and length
            // are ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    @Override
    protected void bindListeners() {
        webView.setWebViewClient(new PreviewWebViewClient(this));
        webView.setWebChromeClient(new PreviewChromeClient(this));
        webView.setOnKeyListener(new PreviewKeyListener(this));
    }

    @Override
    protected void initData() {

    }
}
