/*
 * Dialog button handler that only closes the dialog it belongs to; it changes nothing on the
 * detail screen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 取消显示Dialog
 *
 */
final class DialogDismissListener2 implements android.content.DialogInterface.OnClickListener
{
	DialogDismissListener2(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
    private final PlanningActivityDetail detailActivity;
}
