/*
 * Opens SelectCityActivity in category mode for a result, with statusFlag 102 as the request code
 * so the returned result can be matched to this request.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class ServiceCategoryClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;

	ServiceCategoryClickListener(ServiceBaseInfo baseinfo) {
		this.base = baseinfo;
	}

	@Override
	public void onClick(View v) {
		base.statusFlag = 102;
		NameValuePair $type = new BasicNameValuePair("type","category");
		ActivityLauncher.startForResult(base.activity,SelectCityActivity.class,base.statusFlag, new NameValuePair[]{$type});
	}
}
