package com.example.huihui.ui;

import android.view.View;

final class OpenPhotoPopupClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	OpenPhotoPopupClickListener(PublishAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onClick(View paramView) {
		advert.advertData = new AlbumPopupWindow(advert,
				advert.activity);
		advert.advertData.showAtLocation((View) advert.findViewById(R.id.main), 81, 0, 0);
	}

}
