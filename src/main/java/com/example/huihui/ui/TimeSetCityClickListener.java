/*
 * Opens SelectOneCity with type "city". It first records the current city text, so
 * TimeSetCityWatcher can clear dependent fields if the city later changes.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class TimeSetCityClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetCityClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cityText = activity.cityEdit.getText().toString();
        // pendingFlag is stored on the screen and passed as the request code. Unlike the area
        // pickers, no prior field is required here.
        activity.pendingFlag = 101;
        BasicNameValuePair param = new BasicNameValuePair("type", "city");
        ActivityLauncher.startForResult(activity.activity,
                SelectOneCity.class, activity.pendingFlag, new NameValuePair[]{param});
    }
}
