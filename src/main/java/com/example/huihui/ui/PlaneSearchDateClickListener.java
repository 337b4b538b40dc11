/*
 * Sets the search screen's date type and a two-digit-year pattern, then opens the shared date
 * picker with those values.
 */
package com.example.huihui.ui;

import android.view.View;

final class PlaneSearchDateClickListener implements View.OnClickListener {
	final ActivityPlaneSearch activity;

	PlaneSearchDateClickListener(ActivityPlaneSearch activityPlaneSearch) {
		activity = activityPlaneSearch;
	}

	public final void onClick(View v) {
		activity.dateType = "Date";
		activity.dateFormatPattern = "yy-MM-dd";
		ActivityPlaneSearch.showDatePicker(activity, activity.dateType, activity.dateFormatPattern);
	}
}
