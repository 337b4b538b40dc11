/*
 * Confirm button of the join dialog. It closes the dialog, then asks the server whether the member
 * may join the current activityId.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 确认参加事件
 *
 */
final class JoinCheckDialogListener implements android.content.DialogInterface.OnClickListener
{
	JoinCheckDialogListener(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// activityId here is the id set by the detail load, once that load has finished.
		new JoinCheckTask(detailActivity).execute(new String[] { detailActivity.activityId });
	}
    private final PlanningActivityDetail detailActivity;
}
