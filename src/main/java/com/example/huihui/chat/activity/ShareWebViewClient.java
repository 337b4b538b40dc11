/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded into the view, and
 * true is returned so the framework does not handle it elsewhere.
 */
package com.example.huihui.chat.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShareWebViewClient extends WebViewClient {
    final ChatShareActivity activity;

    private ShareWebViewClient(ChatShareActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this constructor, and its value is ignored.
     */
    ShareWebViewClient(ChatShareActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
