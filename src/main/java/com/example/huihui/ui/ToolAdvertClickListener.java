/*
 * Opens MyAdvertList when clicked, launching through the activity reference that MyToolActivity
 * holds.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class ToolAdvertClickListener implements View.OnClickListener {
	ToolAdvertClickListener(MyToolActivity myToolActivity) {
		activity = myToolActivity;
	}

	final MyToolActivity activity;

	public final void onClick(View view) {
		ActivityLauncher.start(activity.activity, MyAdvertList.class);
	}
}
