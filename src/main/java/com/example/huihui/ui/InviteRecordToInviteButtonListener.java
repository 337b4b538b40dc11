/*
 * Click handler that opens InviteActivity from InviteRecordActivity through
 * ActivityLauncher.start, using the activity's activity field as the starting context.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * 跳转到邀请页面事件监听器
 */
final class InviteRecordToInviteButtonListener implements View.OnClickListener {
	
	private final InviteRecordActivity activity;

	InviteRecordToInviteButtonListener(InviteRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		ActivityLauncher.start(activity.activity, InviteActivity.class);
	}
	
}
