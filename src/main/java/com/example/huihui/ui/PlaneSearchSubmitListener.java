/*
 * Saves the chosen date and opens the flight list, passing the displayed date and weekday text as
 * extras.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PlaneSearchSubmitListener implements View.OnClickListener {
	final ActivityPlaneSearch activity;

	PlaneSearchSubmitListener(ActivityPlaneSearch activityPlaneSearch) {
		activity = activityPlaneSearch;
	}

	public final void onClick(View v) {
		// 机票搜索
		// 保存用户选择
		activity.saveString(AppKeys.zhuDaysAltKey, activity.year + "-"
				+ activity.month + "-" + activity.day);
		// The extras carry the visible text of dateText and weekText, not the year, month and day
		// fields saved just above.
		BasicNameValuePair selectDate = new BasicNameValuePair("selectDate",
				activity.dateText.getText().toString());
		BasicNameValuePair selectWeek = new BasicNameValuePair("selectWeek",
				activity.weekText.getText().toString());
		// The flight list is started without a result request, unlike the city pickers.
		ActivityLauncher.startWithParams(activity.activity,
				ActivityPlaneList.class, new NameValuePair[]{selectDate,
						selectWeek});
	}
}
