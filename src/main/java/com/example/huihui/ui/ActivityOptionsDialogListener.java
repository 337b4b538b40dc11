/*
 * Handles the option dialog for MyActivity's current activity. Item 0 opens ActivityBaseInfo with
 * the id as actId. Items 1 and 2 start an ActivityOptionTask with operation code "1" or "2" for
 * that id. The dialog is dismissed whatever was chosen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ActivityOptionsDialogListener implements
		DialogInterface.OnClickListener {

	final MyActivity activity;

	ActivityOptionsDialogListener(MyActivity myactivity) {
		activity = myactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (i == 0) {
			BasicNameValuePair basicnamevaluepair = new BasicNameValuePair(
					"actId", activity.activityId);
			Class class1 = com.example.huihui.ui.ActivityBaseInfo.class;
			NameValuePair abasicnamevaluepair[] = new NameValuePair[1];
			abasicnamevaluepair[0] = basicnamevaluepair;
			ActivityLauncher.startWithParams(
					activity.activity, class1, abasicnamevaluepair);
		} else if (i == 1) {
			// Order matters here: ActivityOptionTask reads the operation code first and the
			// activity id second.
			new ActivityOptionTask(activity, (byte) 0).execute(new String[] {
					"1", activity.activityId });
		} else if (i == 2) {
			new ActivityOptionTask(activity, (byte) 0).execute(new String[] {
					"2", activity.activityId });
		}
		dialoginterface.dismiss();
	}
}
