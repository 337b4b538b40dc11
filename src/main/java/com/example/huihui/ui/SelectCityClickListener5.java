/*
 * Opens SelectCityActivity for a result, passing the chosen first-level category and the type
 * "project". It does this only after a first-level type has been picked.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SelectCityClickListener5 implements View.OnClickListener {
	final ActivityBaseInfo info;

	SelectCityClickListener5(ActivityBaseInfo info2) {
		this.info = info2;
	}

	@Override
	public final void onClick(View v) {
		// 跳转到城市选择界面
		info.pendingRequest = 103;

		// A null or empty firstTypeId shows a prompt and starts nothing.
		if (info.firstTypeId == null || info.firstTypeId.equals("")) {
			info.showMessage("请先选择活动一级类别");
			return;
		}

		BasicNameValuePair param1 = new BasicNameValuePair("categoryId",
				info.firstTypeId);
		BasicNameValuePair param2 = new BasicNameValuePair("type", "project");
		ActivityLauncher.startForResult(info.activity,
				SelectCityActivity.class, info.pendingRequest,
				new NameValuePair[] { param1, param2 });
	}
}
