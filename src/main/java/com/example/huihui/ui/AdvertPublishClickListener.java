/*
 * Click handler that opens PublishAdvert from the bound MyAdvertList's activity and passes it the
 * single parameter infokey.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AdvertPublishClickListener implements View.OnClickListener {
	final MyAdvertList advertList;

	AdvertPublishClickListener(MyAdvertList myadvertlist) {
		advertList = myadvertlist;
	}

	public final void onClick(View view) {
		// The value "0" travels as text in a name-value pair, not as a number.
		NameValuePair nvp1 = new BasicNameValuePair("infokey", "0");
		ActivityLauncher.startWithParams(advertList.activity,
				PublishAdvert.class, new NameValuePair[] { nvp1 });
	}
}
