/*
 * Keeps navigation inside the share screen's WebView by loading every URL the page tries to open
 * into the same view.
 */
package com.example.huihui.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShareWebViewClient extends WebViewClient {
    final ShareWebActivity activity;

    private ShareWebViewClient(ShareWebActivity shareWebActivity) {
        super();
        this.activity = shareWebActivity;
    }

    ShareWebViewClient(ShareWebActivity shareWebActivity, byte b) {
        this(shareWebActivity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        // Returning true tells the WebView the load was handled here, so the URL is not passed to
        // another app.
        return true;
    }
}
