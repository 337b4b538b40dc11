/*
 * Returns the chosen city to SelectPlaneCity's caller: it marks the location as set, puts
 * savedCity as CityId and cityName in the result with code 101, and finishes.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

final class SelectPlaneCityConfirmListener implements View.OnClickListener {
	final SelectPlaneCity city;
	
	SelectPlaneCityConfirmListener(SelectPlaneCity city) {
		this.city = city;
	}
	
	@Override
	public final void onClick(View v) {
		this.city.saveString("IsLocation", "1");
		Intent intent = new Intent();
		intent.putExtra("CityId", this.city.savedCity);
		intent.putExtra("CityName", this.city.cityName);
		this.city.setResult(101, intent);
		this.city.finish();
	}
}
