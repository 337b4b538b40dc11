/*
 * Opens the second-level category picker for a merchant, after a first-level category has been
 * chosen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 选商户二级类别，要先选一级类别 */
final class ProjectPickerListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	ProjectPickerListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Both null and empty mean no first-level category yet, so only a hint is shown.
		if (activity.merchantTypeId == null || activity.merchantTypeId.equals("")) {
			activity.showMessage("请先选择商户一级类别");
		} else {
			// SelectCityActivity is launched in project mode for this category. The result comes
			// back to the detail activity under request code 102.
			ActivityLauncher.startForResult(activity.activity, SelectCityActivity.class, 102,
					new NameValuePair[] { new BasicNameValuePair("categoryId", activity.merchantTypeId),
							new BasicNameValuePair("type", "project") });
		}
	}
}
