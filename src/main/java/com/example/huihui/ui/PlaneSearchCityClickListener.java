/*
 * Opens the city picker for a result with request code 101. The destination listener uses 102
 * instead, so the returned city can be told apart.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class PlaneSearchCityClickListener implements View.OnClickListener {
	final ActivityPlaneSearch activity;

	PlaneSearchCityClickListener(ActivityPlaneSearch activityPlaneSearch) {
		activity = activityPlaneSearch;
	}

	public final void onClick(View v) {
		ActivityLauncher.startForResult(activity.activity,
				SelectPlaneCity.class, 101, new NameValuePair[0]);
	}
}
