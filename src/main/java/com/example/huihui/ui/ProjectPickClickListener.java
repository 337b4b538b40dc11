/*
 * Opens SelectCityActivity with type "project" and the merchant's first-level class id, once that
 * id is known.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProjectPickClickListener implements View.OnClickListener {
	/**
	 * Initialize parent activity
	 * 
	 * @param medicineBaseInfo
	 */
	ProjectPickClickListener(MerchantBaseInfo medicineBaseInfo) {
		this.baseInfoActivity = medicineBaseInfo;
	}

	/** parent activity */
	final MerchantBaseInfo baseInfoActivity;

	@Override
	public final void onClick(View view) {
		// status becomes 102 before validation, so it changes even when the prompt is shown and
		// nothing is launched.
		baseInfoActivity.status = 102;
		// merchantClassId is filled by BaseInfoLoadTask; until it holds a value, the user is asked
		// to choose a first-level merchant category first.
		if (baseInfoActivity.merchantClassId == null || baseInfoActivity.merchantClassId.equals("")) {
			baseInfoActivity.showMessage("请先选择商户一级类别"); 
		} else {
			NameValuePair idParam = new BasicNameValuePair("categoryId", baseInfoActivity.merchantClassId);
			NameValuePair typeParam = new BasicNameValuePair("type", "project");
			ActivityLauncher.startForResult(baseInfoActivity.activity, 
					SelectCityActivity.class, baseInfoActivity.status, new NameValuePair[] { idParam, typeParam });
		}
	}
}
