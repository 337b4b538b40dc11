/*
 * Opens the add-passenger screen for a result when clicked, tagging the launch with an infokey
 * extra of "1".
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PlaneAddPassengerListener implements View.OnClickListener {
	final ActivityPlaneOrder activity;

	PlaneAddPassengerListener(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	public final void onClick(View v) {
		// The value "1" differs from the "2" that PlaneSexToggleListener sends when it opens the
		// same screen with an existing passenger's details.
		BasicNameValuePair infokey = new BasicNameValuePair("infokey", "1");
		ActivityLauncher.startForResult(activity.activity,
				ActivityPlaneAddPeople.class, 101, new NameValuePair[]{infokey});
	}
}
