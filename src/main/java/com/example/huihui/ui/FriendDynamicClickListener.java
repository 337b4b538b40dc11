/*
 * Click handler that opens the FriendDynamic screen, using getParent() of the MeActivity's
 * activity field as the launching context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class FriendDynamicClickListener implements View.OnClickListener {
	final MeActivity activity;

	FriendDynamicClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 朋友动态
		ActivityLauncher.start(activity.activity.getParent(), FriendDynamic.class);
	}
}
