/*
 * Opens SelectCityActivity with type "merchant" for the current areaId, but only once the area
 * field has text. It first records the area text, which TimeSetAreaWatcher compares against to
 * clear the merchant field after a later area change.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class TimeSetAreaClickListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetAreaClickListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.areaText = activity.areaEdit.getText().toString();
        // pendingFlag is stored on the screen and passed as the request code. It is updated even
        // when the click is refused below.
        activity.pendingFlag = 103;
        if (activity.areaText == null || activity.areaText.equals("")) {
            activity.showMessage("请先选择区域");
            return;
        }
        // areaId is sent as it stands on the screen, so it has to match the area text already
        // chosen.
        BasicNameValuePair param1 = new BasicNameValuePair("areaId", activity.areaId);
        BasicNameValuePair param2 = new BasicNameValuePair("type", "merchant");

        ActivityLauncher.startForResult(activity.activity,
                SelectCityActivity.class, activity.pendingFlag,
                new NameValuePair[]{param1, param2});
    }
}
