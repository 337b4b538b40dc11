/*
 * Opens SelectCityActivity with type "category" for the merchant base-info form.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CategoryPickClickListener implements View.OnClickListener {
	/**
	 * Initialize parent activity
	 * 
	 * @param medicineBaseInfo
	 */
	CategoryPickClickListener(MerchantBaseInfo medicineBaseInfo) {
		this.baseInfoActivity = medicineBaseInfo;
	}

	/** parent activity */
	final MerchantBaseInfo baseInfoActivity;

	@Override
	public final void onClick(View view) {
		// status is stored on the parent and reused as the launch code, so it stays 101 until
		// another picker overwrites it. ProjectPickClickListener and CityPickClickListener write
		// 102 and 103.
		baseInfoActivity.status = 101;
		NameValuePair typeParam = new BasicNameValuePair("type", "category");
		ActivityLauncher.startForResult(baseInfoActivity.activity, 
				SelectCityActivity.class, baseInfoActivity.status, new NameValuePair[] { typeParam });
	}
}
