/*
 * Click handler that opens the groups screen with no extra parameters, launched from the parent of
 * the activity the circle screen holds.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.GroupsActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class GroupsClickListener implements View.OnClickListener {
	
	final QuanZiActivity activity;
	
	GroupsClickListener(final QuanZiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// The empty NameValuePair array passes zero parameters through the varargs launcher.
		ActivityLauncher.startWithParams(activity.activity.getParent(), GroupsActivity.class, new NameValuePair[0]);
	}

}
