/*
 * Handles the back button of the share web screen: it steps back through the WebView history when
 * there is one, and otherwise hides the soft keyboard and closes the activity.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class BackClickListener2 implements View.OnClickListener {
    final ShareWebActivity activity;

    BackClickListener2(ShareWebActivity shareWebActivity) {
        this.activity = shareWebActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
            this.activity.webView.setWebChromeClient(this.activity.chromeClient);
            return;
        }
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.finish();
    }
}
