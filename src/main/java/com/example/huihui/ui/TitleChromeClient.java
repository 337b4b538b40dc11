/*
 * Copies each page title the WebView reports into the activity's pageTitle, which the share
 * listeners send as summary or description, and shows it in titleView.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {
    final ShareWebActivity activity;

    TitleChromeClient(ShareWebActivity shareWebActivity) {
        this.activity = shareWebActivity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        Log.d("ANDROID_LAB", "TITLE=" + title);
        this.activity.pageTitle = title;
        this.activity.titleView.setText(title);
    }
}
