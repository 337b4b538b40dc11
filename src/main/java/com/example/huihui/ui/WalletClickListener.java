/*
 * Opens MyWalletActivity from the parent activity, passing MeActivity's pendingPath as "money" and
 * pendingUrl as "realAuStatus". Those fields need to be set before the click, because the launch
 * carries whatever they currently hold.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class WalletClickListener implements View.OnClickListener {
    final MeActivity activity;

    WalletClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.activity.activity.getParent(), MyWalletActivity.class, new NameValuePair[]{new BasicNameValuePair("money", this.activity.pendingPath), new BasicNameValuePair("realAuStatus", this.activity.pendingUrl)});
    }
}
