/*
 * Turns each location fix into a reverse-geocode request on the activity's shared geoCoder and
 * stores the raw coordinates as strings on the activity; a null fix is ignored.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class CityLocationListener3 implements BDLocationListener {
	final SelectXiechengCity city;

	public CityLocationListener3(SelectXiechengCity activity) {
		city = activity;
	}

	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			
			LatLng point = new LatLng(location.getLatitude(),
					location.getLongitude());
			ReverseGeoCodeOption option = new ReverseGeoCodeOption()
					.location(point);
			city.geoCoder.reverseGeoCode(option);
			// Latitude goes into cityId and longitude into provinceName, which the confirm
			// listener later sends as mapX and mapY.
			city.cityId = location.getLatitude() + "";
			city.provinceName = location.getLongitude() + "";
			
		}
	}

	public final void onReceivePoi(BDLocation bdlocation) {
	}

}
