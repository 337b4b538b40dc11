/*
 * Handles a three-item dialog for MyActivity's current activity. Item 0 opens ActivityMembers and
 * item 1 opens PlanningActivityDetail, each launched with activityId and an actType of "Activity".
 * Item 2 only closes the dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ActivityMembersDialogListener implements
		DialogInterface.OnClickListener {

	final MyActivity activity;

	ActivityMembersDialogListener(MyActivity myactivity) {
		activity = myactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Any index other than 0, 1 or 2 is ignored and leaves the dialog open.
		if (i == 0) {
			BasicNameValuePair basicnamevaluepair = new BasicNameValuePair(
					"activityId", activity.activityId);
			BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair(
					"actType", "Activity");
			Class class1 = com.example.huihui.ui.ActivityMembers.class;
			// The two pairs go to ActivityLauncher in this order, the activity id first and the
			// type second.
			NameValuePair abasicnamevaluepair[] = new NameValuePair[2];
			abasicnamevaluepair[0] = basicnamevaluepair;
			abasicnamevaluepair[1] = basicnamevaluepair1;
			ActivityLauncher.startWithParams(activity.activity, class1,
					abasicnamevaluepair);
			dialoginterface.dismiss();
		} else if (i == 1) {
			BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair(
					"activityId", activity.activityId);
			BasicNameValuePair basicnamevaluepair3 = new BasicNameValuePair(
					"actType", "Activity");
			// This branch sends the same parameters as item 0 and differs only in the target
			// screen.
			Class class2 = com.example.huihui.ui.PlanningActivityDetail.class;
			NameValuePair abasicnamevaluepair1[] = new NameValuePair[2];
			abasicnamevaluepair1[0] = basicnamevaluepair2;
			abasicnamevaluepair1[1] = basicnamevaluepair3;
			ActivityLauncher.startWithParams(activity.activity, class2,
					abasicnamevaluepair1);
			dialoginterface.dismiss();
		} else if (i == 2) {
			dialoginterface.dismiss();
		}
	}
}
