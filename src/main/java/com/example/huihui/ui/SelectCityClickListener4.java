/*
 * Opens SelectCityActivity for a result with a "type" parameter of "category". It first stores
 * request code 102 in ActivityBaseInfo.pendingRequest and then passes that same field as the
 * request code, so the two always match.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SelectCityClickListener4 implements View.OnClickListener {
    final ActivityBaseInfo activity;

    SelectCityClickListener4(ActivityBaseInfo base) {
        activity = base;
    }

    @Override
    public final void onClick(View v) {
        activity.pendingRequest = 102;
        ActivityLauncher.startForResult(activity.activity, SelectCityActivity.class, activity.pendingRequest, new NameValuePair[]{new BasicNameValuePair("type", "category")});
    }
}
