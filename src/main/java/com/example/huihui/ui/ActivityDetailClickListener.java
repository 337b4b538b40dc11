/*
 * Handles the join button on the detail screen. Plain "Activity" entries first open a confirmation
 * dialog; any other type sends the join request in the background straight away.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 参加活动点击事件
 *
 */
final class ActivityDetailClickListener implements View.OnClickListener
{
	ActivityDetailClickListener(PlanningActivityDetail planningactivitydetail) {
		detailActivity = planningactivitydetail;
	}
	@Override
	public void onClick(View v) {
		// actType must be non-null here, since equals is called on it.
		if(detailActivity.actType.equals("Activity")){
			detailActivity.showJoinDialog();
		}else{
			 new ActivityLifeJoinTask(detailActivity).execute(new String[] { detailActivity.activityId });
		}
	}
    private final PlanningActivityDetail detailActivity;
}
