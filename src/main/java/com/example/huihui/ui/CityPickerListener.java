/*
 * Opens SelectOneCity for a result with type "city"; the request code 103 is what the result
 * callback must match to pick up the chosen city.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 选城市 */
final class CityPickerListener implements View.OnClickListener {
	final MerchantDetailActivity activity;

	CityPickerListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startForResult(activity.activity, SelectOneCity.class, 103,
				new NameValuePair[] { new BasicNameValuePair("type", "city") });
	}
}
