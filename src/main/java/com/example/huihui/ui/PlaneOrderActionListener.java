/*
 * Forwards a click on the plane order screen to its showDeleteDialog method.
 */
package com.example.huihui.ui;

import android.view.View;

final class PlaneOrderActionListener implements View.OnClickListener {

	final ActivityPlaneOrder activity;

	PlaneOrderActionListener(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	public final void onClick(View v) {
		activity.showDeleteDialog();
	}
}
