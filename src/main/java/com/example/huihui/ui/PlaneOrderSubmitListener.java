/*
 * Validates the order form in this order: passenger, contact name, then phone. It shows the first
 * problem found and stops; otherwise it starts PlaneOrderSubmitTask.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.R;

final class PlaneOrderSubmitListener implements View.OnClickListener {
	final ActivityPlaneOrder activity;

	PlaneOrderSubmitListener(ActivityPlaneOrder activityPlaneOrder) {
		activity = activityPlaneOrder;
	}

	public final void onClick(View v) {
		// 机票预订
		String passengerName = activity.passengerNameText.getText().toString()
				.trim();
		if (TextUtils.isEmpty(passengerName)) {
			activity.showMessage("请添加乘机人");
			return;
		}
		String nameStr = activity.nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nameStr)) {
			activity.showMessage("请输入联系人姓名");
			return;
		}
		
		String phoneStr = activity.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneStr)) {
			activity.showMessage("请输入手机号");
			return;
		}
		// Length is counted after trimming, so exactly 11 characters pass, while 10 or 12 are
		// rejected.
		if (phoneStr.length() != 11) {
			activity.showMessage("请输入正确的手机号");
			return;
		}
		// 性别转换为接口所需的 "true"/"false"
		if ("男".equals(activity.passengerSex)) {
			// This overwrites passengerSex on the activity, which is why PlaneSexToggleListener
			// maps "true" back to "男" before editing.
			activity.passengerSex = "true";
		} else if ("女".equals(activity.passengerSex)) {
			activity.passengerSex = "false";
		}
		// The array order is name, card number, sex, phone, and PlaneOrderSubmitTask reads
		// params[0] to params[3] in that order.
		new PlaneOrderSubmitTask(activity).execute(new String[]{passengerName,
				activity.passengerCardNumber, activity.passengerSex, phoneStr});
	}
}
