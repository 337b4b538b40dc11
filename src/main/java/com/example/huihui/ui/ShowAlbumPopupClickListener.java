/*
 * Click handler that creates a new AdvertTypePopupWindow on each click, keeps it in
 * advert.advertModel, and shows it at the bottom centre over the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ShowAlbumPopupClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	ShowAlbumPopupClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View view) {
		advert.advertModel = new AdvertTypePopupWindow(advert,
				advert.activity);
		advert.advertModel.showAtLocation((View) advert.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
