/*
 * Click handler that builds a new AlbumPopupWindow on each click, stores it in advert.advertData,
 * and shows it at the bottom centre over the screen's main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class OpenPhotoPopupClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	OpenPhotoPopupClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View view) {
		advert.advertData = new AlbumPopupWindow(advert,
				advert.activity);
		advert.advertData.showAtLocation((View) advert.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
