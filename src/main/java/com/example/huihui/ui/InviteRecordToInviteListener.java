/*
 * Click handler on InviteRecordActivity that calls ActivityLauncher.start with the activity's
 * activity field and InviteActivity, with no checks first.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

/**
 * 跳转到邀请页面事件监听器
 */
final class InviteRecordToInviteListener implements View.OnClickListener {
	
	private final InviteRecordActivity activity;

	InviteRecordToInviteListener(InviteRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		ActivityLauncher.start(activity.activity, InviteActivity.class);
	}
	
}
