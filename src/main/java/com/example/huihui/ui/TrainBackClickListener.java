/*
 * Handles the train screen's back button by stepping back through the web view history, or
 * offering to leave the screen. It relies on currentUrl, which TrainWebViewClient updates on each
 * navigation it handles.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 火车票页面返回按钮点击监听器 */
final class TrainBackClickListener implements View.OnClickListener {

    final ActivityTrain activity;

    TrainBackClickListener(ActivityTrain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            // On any of these four start pages, the exit dialog appears even when history remains,
            // so back never goes behind a start page.
            if (activity.currentUrl.equals("http://m.tieyou.com/jy/index.php?param=/default/home.html?utm_source=cityandcity")
                    || activity.currentUrl.equals("http://m.ly.com/scenery/?refid=40019126")
                    || activity.currentUrl.equals("http://m.ly.com/flightnew/?refid=40019126")
                    || activity.currentUrl.equals("http://m.ly.com/hotel/?refid=40019126")) {
                activity.showExitDialog();
            } else {
                activity.webView.goBack();
            }
        } else {
            // With no history left, the soft keyboard is hidden before the exit dialog is shown.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 2);
            activity.showExitDialog();
        }
    }
}
