/*
 * Handles a tap in the activity options dialog. Items 0 and 1 open ActivityMembers or
 * PlanningActivityDetail, passing "activityId" and an "actType" fixed to "Juhui", and item 2 only
 * closes the dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ActivityOptionDialogListener implements DialogInterface.OnClickListener {

	ActivityOptionDialogListener(MyJuhui juhui, String activityId) {
		this.juhui = juhui;
		this.activityId = activityId;
	}

	/**
	 * An index other than 0 to 2 matches no branch and leaves the dialog open, unlike
	 * ActivityActionDialogListener, which dismisses on every tap.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// The key here is "activityId", not the "actId" key that ActivityActionDialogListener
			// sends to JuhuiBaseInfo.
			BasicNameValuePair activityIdParam = new BasicNameValuePair(
					"activityId", activityId);
			BasicNameValuePair actTypeParam = new BasicNameValuePair("actType",
					"Juhui");

			ActivityLauncher.startWithParams(juhui.context,
					ActivityMembers.class, new NameValuePair[]{activityIdParam, actTypeParam});

			dialog.dismiss();
		} else if (which == 1) {
			BasicNameValuePair activityIdParam = new BasicNameValuePair(
					"activityId", activityId);
			BasicNameValuePair actTypeParam = new BasicNameValuePair("actType",
					"Juhui");

			ActivityLauncher.startWithParams(juhui.context,
					PlanningActivityDetail.class, new NameValuePair[]{activityIdParam,
					actTypeParam});

			dialog.dismiss();
		} else if (which == 2) {

			dialog.dismiss();
		}
	}

	private final String activityId;
	private final MyJuhui juhui;
}
