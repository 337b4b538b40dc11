/*
 * Click handler that gets a dialog from InviteFirendActivity.getSexDialog on every click and shows
 * it.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 显示性别选择对话框事件监听器
 */
final class InviteFriendShowDialogListener implements View.OnClickListener {
	
	private final InviteFirendActivity activity;

	InviteFriendShowDialogListener(InviteFirendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		InviteFirendActivity.getSexDialog(activity).show();
	}
	
}
