/*
 * Dialog button handler that accepts SelectQunaerCity's current city: it closes the dialog, marks
 * the location as set and returns the city's details to the caller before finishing.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final SelectQunaerCity city;
	
	DialogConfirmListener(SelectQunaerCity city) {
		this.city = city;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		this.city.saveString("IsLocation", "1");
		Intent intent = new Intent();
		intent.putExtra("CityId", this.city.cityId);
		intent.putExtra("CityName", this.city.cityName);
		intent.putExtra("mapX", this.city.mapX);
		intent.putExtra("mapY", this.city.mapY);
		// Street and number are joined with no separator, e.g. "Main Rd" and "12" give "Main
		// Rd12".
		intent.putExtra("street", this.city.street + this.city.streetNumber);
		this.city.setResult(101, intent);
		this.city.finish();
	}
}
