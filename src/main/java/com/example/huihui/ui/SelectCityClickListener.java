/*
 * Click handler that stores request code 101 in advert.state and opens SelectAdvertCity for a
 * result, with no extra parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class SelectCityClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	SelectCityClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View v) {
		advert.state = 101;
		ActivityLauncher.startForResult(advert.activity,
				SelectAdvertCity.class, advert.state, new NameValuePair[0]);
	}
}
