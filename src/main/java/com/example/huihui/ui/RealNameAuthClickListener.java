/*
 * Dialog button that closes the prompt and opens RechargeType. It passes the real-name status that
 * JoinCheckTask stored in extraInfo as realAuStatus.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实名认证
 *
 */
final class RealNameAuthClickListener implements android.content.DialogInterface.OnClickListener
{
	RealNameAuthClickListener(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// extraInfo is read at click time, after JoinCheckTask set it for error code 11.
		NameValuePair param=new BasicNameValuePair("realAuStatus", detailActivity.extraInfo);
		ActivityLauncher.startWithParams(detailActivity.activity, RechargeType.class, param);
	}
    private final PlanningActivityDetail detailActivity;
}
