/*
 * Dialog button handler for InviteFirendActivity that closes its dialog, whichever button index is
 * passed, and does nothing else.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框事件监听器
 */
final class InviteFriendDismissListener implements DialogInterface.OnClickListener {
	
	private final InviteFirendActivity activity;

	InviteFriendDismissListener(InviteFirendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss(); //关闭对话框
	}
	
}
