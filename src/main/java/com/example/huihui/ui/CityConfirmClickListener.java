/*
 * On click, returns the selection to the calling activity: five of the activity's fields go into
 * an Intent under CityId, CityName, mapX, mapY and address, then result code 101 is set and the
 * activity finishes.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

final class CityConfirmClickListener implements View.OnClickListener {
	final SelectXiechengCity city;

	CityConfirmClickListener(SelectXiechengCity activity) {
		this.city = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("CityId", city.nearbyCityId);
		intent.putExtra("CityName", city.cityName);
		intent.putExtra("mapX", city.cityId);
		intent.putExtra("mapY", city.provinceName);
		intent.putExtra("address", city.address);

		city.setResult(101, intent);
		city.finish();
	}

}
