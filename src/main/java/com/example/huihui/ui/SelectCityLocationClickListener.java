/*
 * Tap on the located city, with no confirmation dialog. Like the confirm dialog listener, it saves
 * IsLocation as 1, returns the city id, name, coordinates and street with result code 101, and
 * finishes SelectCity.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

/**
 * 返回定位城市监听器
 *
 */
final class SelectCityLocationClickListener implements View.OnClickListener {
	
	SelectCityLocationClickListener(SelectCity selectCity) {
		this.selectCity = selectCity;
	}
	
	SelectCity selectCity;

	@Override
	public final void onClick(View v) {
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
