/*
 * Opens SearchNumber, started from the parent activity returned by getParent on the held
 * QuanZiActivity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class SearchNumberClickListener implements View.OnClickListener {
    final QuanZiActivity activity;

    SearchNumberClickListener(QuanZiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(activity.getParent(), SearchNumber.class);
    }

}
