/*
 * Loads every link inside the train web view itself and records it as the screen's currentUrl.
 * Three specific download links are redirected to the home page.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TrainWebViewClient extends WebViewClient {
    final ActivityTrain activity;

    private TrainWebViewClient(ActivityTrain activity) {
        this.activity = activity;
    }

    TrainWebViewClient(ActivityTrain activity, byte unused) {
        this(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The three download links are matched exactly, so any extra query parameter makes a link
        // load as it is.
        if (url.equals("http://m.tieyou.com/download/android.html?f=h_02")
                || url.equals("http://m.tieyou.com/download/android.html?f=h_04")
                || url.equals("http://m.tieyou.com/download/android.html?f=h_09")) {
            url = "http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity";
        }
        view.loadUrl(url);
        Log.d("ActivityTrain", "url:" + url);
        activity.currentUrl = url;
        // Returning true after loadUrl keeps the navigation inside this view, and currentUrl then
        // always names the last URL routed through here.
        return true;
    }
}
