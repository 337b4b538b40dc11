/*
 * Click listener that calls the number held in the order detail's orderInfo, plays a slide
 * transition on the detail screen, and then closes the telephone popup.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HotelTelCallListener implements View.OnClickListener {
	HotelTelCallListener(HotelTelPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("tel:" + popup.detail.orderInfo);
		// ACTION_CALL starts the call at once rather than opening the dialer with the number
		// filled in.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		popup.detail.activity.startActivity(intent);
		popup.detail.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
		popup.dismiss();
	}

	final HotelTelPopup popup;
}
