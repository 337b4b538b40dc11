/*
 * Opens the evaluation list for the activity shown on the detail screen, passing its activityId as
 * the only parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查看活动评价点击事件
 *
 */
final class ActivityEvaluateClickListener implements View.OnClickListener
{
	ActivityEvaluateClickListener(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}

	@Override
	public void onClick(View v) {
		// activityId is read at click time, so it reflects the server id if the detail load has
		// already finished.
		NameValuePair param = new BasicNameValuePair("activityId",detailActivity.activityId);
		ActivityLauncher.startWithParams(detailActivity.activity, ActivityEvaluateRecord.class, param);
	}
    private final PlanningActivityDetail detailActivity;
}
