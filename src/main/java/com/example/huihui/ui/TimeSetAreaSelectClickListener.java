/*
 * Opens SelectCityActivity with type "area" for the current cityId, but only once the city field
 * has text. It records both the area and the city text first, so TimeSetAreaWatcher and
 * TimeSetCityWatcher can later tell whether either field was changed.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class TimeSetAreaSelectClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetAreaSelectClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.areaText = activity.areaEdit.getText().toString();
        activity.cityText = activity.cityEdit.getText().toString();
        // pendingFlag is stored on the screen and passed as the request code. It is updated even
        // when the empty-city check stops the launch.
        activity.pendingFlag = 102;
        if (activity.cityText == null || activity.cityText.equals("")) {
            activity.showMessage("请先选择城市");
            return;
        }
        // cityId is sent as it stands on the screen. The area list therefore follows whichever
        // city id was stored last.
        BasicNameValuePair param1 = new BasicNameValuePair("cityId", activity.cityId);
        BasicNameValuePair param2 = new BasicNameValuePair("type", "area");

        ActivityLauncher.startForResult(activity.activity,
                SelectCityActivity.class, activity.pendingFlag,
                new NameValuePair[]{param1, param2});
    }
}
