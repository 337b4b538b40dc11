/*
 * Cancel button for the real-name prompt; it only closes the dialog and leaves the detail screen
 * as it was.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 取消实名认证提示
 *
 */
final class RealNameCancelListener implements android.content.DialogInterface.OnClickListener
{
	RealNameCancelListener(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
    private final PlanningActivityDetail detailActivity;
}
