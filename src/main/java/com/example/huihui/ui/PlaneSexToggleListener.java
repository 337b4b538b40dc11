/*
 * Reopens the add-passenger screen to edit the current passenger, passing infokey "2" along with
 * the name, card number and sex.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 编辑已添加的乘机人信息
 */
final class PlaneSexToggleListener implements View.OnClickListener {
	final ActivityPlaneOrder activity;

	PlaneSexToggleListener(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	public final void onClick(View v) {
		// 乘机人返回后性别已是“男”/“女”，提交时才换成 "true"/"false"
		if (activity.passengerSex.equals("true") || activity.passengerSex.equals("男")) {
			// Sex may still be "true" or "false" after a submit, so it is mapped back: "true" or
			// "男" gives "男", and anything else gives "女".
			activity.passengerSex = "男";
		} else {
			activity.passengerSex = "女";
		}
		BasicNameValuePair infokey = new BasicNameValuePair("infokey", "2");
		BasicNameValuePair name = new BasicNameValuePair("name", activity.passengerName);
		BasicNameValuePair cardNumber = new BasicNameValuePair(
				"cardNumber", activity.passengerCardNumber);
		BasicNameValuePair sex = new BasicNameValuePair("sex",
				activity.passengerSex);
		// Uses request code 101, the same code used when adding a passenger.
		ActivityLauncher.startForResult(activity.activity,
				ActivityPlaneAddPeople.class, 101, new NameValuePair[]{infokey,
						name, cardNumber, sex});
	}
}
