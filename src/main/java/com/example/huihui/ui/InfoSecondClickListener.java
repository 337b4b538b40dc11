/*
 * Opens MoreInfoDetailActivity from the settings screen, passing infoKey "64" as its only
 * parameter. InfoFirstClickListener makes the same launch with "63", so only that key value
 * differs between the two.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class InfoSecondClickListener implements View.OnClickListener {
    final SetActivity activity;

    InfoSecondClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BasicNameValuePair typeKey = new BasicNameValuePair("infoKey", "64");
        ActivityLauncher.startWithParams(activity.activity, MoreInfoDetailActivity.class, new NameValuePair[]{typeKey});
    }
}
