/*
 * Confirms SelectQunaerCity's current city for the caller: it marks the location as set, returns
 * id, name, map coordinates and street with result code 101, and finishes.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

final class SelectQunaerCityConfirmListener implements View.OnClickListener {
	final SelectQunaerCity city;
	
	SelectQunaerCityConfirmListener(SelectQunaerCity city) {
		this.city = city;
	}
	
	@Override
	public final void onClick(View v) {
		this.city.saveString("IsLocation", "1");
		Intent intent = new Intent();
		intent.putExtra("CityId", this.city.cityId);
		intent.putExtra("CityName", this.city.cityName);
		intent.putExtra("mapX", this.city.mapX);
		intent.putExtra("mapY", this.city.mapY);
		// Street and number are joined with no separator.
		intent.putExtra("street", this.city.street + this.city.streetNumber);
		this.city.setResult(101, intent);
		this.city.finish();
	}
}
