/*
 * Click handler that sets advert.state to 102 and opens SelectSvcActivity for a result with an
 * empty parameter list, passing that same value as the request code.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class SelectServiceClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	SelectServiceClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View v) {
		advert.state = 102;
		ActivityLauncher.startForResult(advert.activity,
				SelectSvcActivity.class, advert.state, new NameValuePair[0]);
	}

}
