/*
 * Handles the gender dialog. It closes the dialog, then writes 男 into the activity's sex field for
 * item 0 or 女 for item 1.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 选择性别事件监听器
 */
final class InviteFriendGenderDialogListener implements DialogInterface.OnClickListener {
	
	private final InviteFirendActivity activity;

	InviteFriendGenderDialogListener(InviteFirendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss(); //关闭对话框
		
		// Any other index leaves the sex field unchanged, so the submit listener's empty-sex check
		// still applies.
		switch (which) {
			case 0:
				activity.sexEdit.setText("男");
				break;
			case 1:
				activity.sexEdit.setText("女");
				break;
		}
	}
	
}
