/*
 * Opens SelectOneCity with type "city" for the merchant base-info form.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CityPickClickListener implements View.OnClickListener {
	/**
	 * Initialize parent activity
	 * 
	 * @param medicineBaseInfo
	 */
	CityPickClickListener(MerchantBaseInfo medicineBaseInfo) {
		this.baseInfoActivity = medicineBaseInfo;
	}

	/** parent activity */
	final MerchantBaseInfo baseInfoActivity;

	@Override
	public final void onClick(View view) {
		// Overwrites the shared status with 103 and passes it with the launch. Among the three
		// pickers, status ends up holding the code of the last one clicked.
		baseInfoActivity.status = 103;
		NameValuePair typeParam = new BasicNameValuePair("type", "city");
		ActivityLauncher.startForResult(baseInfoActivity.activity, 
				SelectOneCity.class, baseInfoActivity.status, new NameValuePair[] { typeParam });
	}
}
