/*
 * Opens RealAccountActivity from the status screen with an empty parameter array, so the launched
 * screen receives no extra values.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class RealAccountStatusClickListener implements View.OnClickListener {
    final RealAccountStatusActivity activity;

    RealAccountStatusClickListener(RealAccountStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.activity, RealAccountActivity.class, new NameValuePair[0]);
    }
}
