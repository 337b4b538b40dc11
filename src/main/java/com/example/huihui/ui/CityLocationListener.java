/*
 * Receives location fixes and ignores null ones. For each fix it starts a reverse geocode of the
 * coordinates through SelectCity's geocoder. It stores latitude in district and longitude in
 * province as strings, which the result listeners later return as mapX and mapY.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class CityLocationListener implements BDLocationListener {

	public CityLocationListener(SelectCity selectCity) {
		this.selectCity = selectCity;
	}

	SelectCity selectCity;
	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) 
		{
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			selectCity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			selectCity.district = location.getLatitude() + "";
			selectCity.province = location.getLongitude() + "";
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {

	}
}
