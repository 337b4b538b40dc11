/*
 * Turns each location fix into a reverse-geocode request on the geoCoder held by SelectPlaneCity,
 * so an address lookup starts as soon as a position arrives.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class CityLocationListener2 implements BDLocationListener {

	final SelectPlaneCity city;
	
	public CityLocationListener2(SelectPlaneCity city) {
		this.city = city;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix is dropped and no lookup is sent.
		if (location != null) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			this.city.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
		
	}
}
