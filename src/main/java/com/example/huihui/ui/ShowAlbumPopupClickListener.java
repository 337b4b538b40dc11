package com.example.huihui.ui;

import android.view.View;

final class ShowAlbumPopupClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	ShowAlbumPopupClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View paramView) {
		advert.advertModel = new AdvertTypePopupWindow(advert,
				advert.activity);
		advert.advertModel.showAtLocation((View) advert.findViewById(R.id.main), 81, 0, 0);
	}
}
