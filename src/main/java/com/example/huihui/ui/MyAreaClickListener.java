/*
 * Click handler that starts the my-area screen from the parent of the activity held by the circle
 * screen, with no parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class MyAreaClickListener implements View.OnClickListener {
	
	final QuanZiActivity activity;
	
	MyAreaClickListener(final QuanZiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		ActivityLauncher.start(activity.activity.getParent(), MyAreaActivity.class);
	}

}
