/*
 * Handles the web screen's back button. It steps back in the web view history while any remains;
 * otherwise it hides the soft keyboard and finishes the screen.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WebBackClickListener implements View.OnClickListener {
    final ActivityWeb activity;

    WebBackClickListener(ActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 2);

            activity.finish();
        }
    }
}
