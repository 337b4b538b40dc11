/*
 * Click handler for one related-activity entry. It reads ActivityID from the JSON item bound at
 * construction and opens a new PlanningActivityDetail for it. It passes on the current screen's
 * actType, so the new screen loads the same kind of entry.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调转到相关的活动详情
 *
 */
final class ActivityDetailOpenListener implements View.OnClickListener
{
	ActivityDetailOpenListener(PlanningActivityDetail planningactivitydetail, JSONObject jsonobject){
        detailActivity = planningactivitydetail;
        obj = jsonobject;
	}

	@Override           
	public void onClick(View v) {
		try {
			NameValuePair param = new BasicNameValuePair("activityId",obj.getString("ActivityID"));
			NameValuePair param2 = new BasicNameValuePair("actType",detailActivity.actType);
			ActivityLauncher.startWithParams(detailActivity.activity, PlanningActivityDetail.class, param,param2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
    private final JSONObject obj;
    private final PlanningActivityDetail detailActivity;
}
