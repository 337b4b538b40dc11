/*
 * On click, opens the ActivityBaseInfo screen from MyActivity without parameters. The option
 * dialog's item 0, by contrast, passes an actId.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenBaseInfoListener implements View.OnClickListener {

	final MyActivity activity;

	OpenBaseInfoListener(MyActivity myactivity) {
		activity = myactivity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.start(activity.activity,
				com.example.huihui.ui.ActivityBaseInfo.class);
	}
}
