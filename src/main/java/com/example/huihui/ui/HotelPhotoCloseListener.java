/*
 * Click handler that closes the photo screen by finishing the HotelPhoto activity it was given.
 */
package com.example.huihui.ui;

import android.view.View;

/***
 * 关闭页面
 */
final class HotelPhotoCloseListener implements View.OnClickListener {
	
	HotelPhotoCloseListener(HotelPhoto hotelPhoto) {
		photoActivity = hotelPhoto;
	}

	public final void onClick(View view) {
		photoActivity.finish();
	}

	final HotelPhoto photoActivity;
}
