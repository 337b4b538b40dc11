/*
 * When the web view reports a page title, logs it under the ANDROID_LAB tag, stores it in the
 * share activity's pageTitle and shows it in the activity's title text view.
 */
package com.example.huihui.chat.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShareWebChromeClient extends WebChromeClient {
    final ChatShareActivity activity;

    ShareWebChromeClient(ChatShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.d("ANDROID_LAB", "TITLE=" + title);
        ChatShareActivity activity = this.activity;
        activity.pageTitle = title;
        activity.titleText.setText(title);
    }
}
