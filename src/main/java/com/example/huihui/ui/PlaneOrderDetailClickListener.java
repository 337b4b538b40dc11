/*
 * Click listener that holds the order detail screen; its onClick body is empty, so clicks have no
 * effect.
 */
package com.example.huihui.ui;

import android.view.View;

final class PlaneOrderDetailClickListener implements View.OnClickListener {

		final ActivityPlaneOrderDetail activity;

		PlaneOrderDetailClickListener(
				ActivityPlaneOrderDetail activityPlaneOrderDetail) {
			activity = activityPlaneOrderDetail;
		}

		public final void onClick(View v) {
		}
}
