/*
 * Maps each of four status radio buttons to a status code from "1" to "4" on MyActivity. It then
 * calls loadActivities so the list is fetched again for that status.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.R;

final class ActivityStatusListener implements RadioGroup.OnCheckedChangeListener {

	final MyActivity activity;

	ActivityStatusListener(MyActivity myactivity) {
		activity = myactivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		// A checked id outside these four cases leaves the status and list unchanged.
		switch (i) {
		case R.id.radio_activity_planning:
			activity.status = "1";
			activity.loadActivities();
			break;

		case R.id.radio_activity_audit:
			activity.status = "2";
			activity.loadActivities();
			break;

		case R.id.radio_activity_underway:
			activity.status = "3";
			activity.loadActivities();
			break;

		case R.id.radio_activity_end:
			activity.status = "4";
			activity.loadActivities();
			break;
		}
	}
}
