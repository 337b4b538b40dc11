/*
 * Confirm button of the location dialog. It closes the dialog, saves IsLocation as 1, returns the
 * located city id, name, coordinates and street to the caller with result code 101, and finishes
 * SelectCity.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 定位城市确认监听器
 *
 */
final class SelectCityConfirmDialogListener implements View.OnClickListener {
	
	SelectCityConfirmDialogListener(SelectCity hcSP, Dialog dialog) {
		selectCity = hcSP;
		this.dialog = dialog;
	}

	SelectCity selectCity;
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		selectCity.saveString("IsLocation", "1");
		Intent intent = new Intent();
		intent.putExtra("CityId", selectCity.cityId);
		intent.putExtra("CityName", selectCity.cityName);
		intent.putExtra("mapX", selectCity.district);//纬度
		intent.putExtra("mapY", selectCity.province);//经度
		intent.putExtra("street", selectCity.address);//具体地址
		selectCity.setResult(101, intent);
		selectCity.finish();
	}
}
