/*
 * Opens SelectCityActivity for a result with request code 101, with the extra type set to
 * category.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 选商户一级类别 */
final class CategoryPickerListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	CategoryPickerListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startForResult(activity.activity, SelectCityActivity.class, 101,
				new NameValuePair[] { new BasicNameValuePair("type", "category") });
	}
}
