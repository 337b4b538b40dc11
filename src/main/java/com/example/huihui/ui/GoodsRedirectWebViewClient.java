/*
 * Watches each URL the web page navigates to. For a URL whose cityandcitytype value is 0, it also
 * opens the goods list with an empty category. The page itself keeps loading, because false is
 * always returned.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class GoodsRedirectWebViewClient extends WebViewClient {
    final ActivityWeb activity;

    private GoodsRedirectWebViewClient(ActivityWeb activity) {
        this.activity = activity;
    }

    GoodsRedirectWebViewClient(ActivityWeb activity, byte b) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("ActivityWeb", "url=" + url);
        if (url.indexOf("cityandcitytype") != -1) {
            // Takes everything after the last cityandcitytype=, so a URL ending cityandcitytype=0
            // gives 0, but cityandcitytype=0&x=1 gives 0&x=1 and does not match.
            String cityandcitytype = url.substring(url.lastIndexOf("cityandcitytype=") + "cityandcitytype=".length());
            if (cityandcitytype.equals("0")) {
                BasicNameValuePair parameter = new BasicNameValuePair("cateId", "");
                ActivityLauncher.startWithParams(this.activity.activity, GoodsListActivity.class, new NameValuePair[]{parameter});
            }
        }
        return false;
    }
}
