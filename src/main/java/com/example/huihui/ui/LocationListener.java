/*
 * Receives location fixes, starts a reverse geocode for each one and records it in the activity as
 * strings, with mapX holding the latitude and mapY the longitude.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class LocationListener implements BDLocationListener {
	final NativeActivity nativeActivity;

	public LocationListener(NativeActivity activity) {
		this.nativeActivity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, leaving earlier coordinates in place. AppModelTask skips nearby
		// deals while mapX is still empty.
		if (location != null) {
			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			this.nativeActivity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(latLng));
			this.nativeActivity.mapX = new StringBuilder(String.valueOf(location
					.getLatitude())).toString();
			this.nativeActivity.mapY = new StringBuilder(String.valueOf(location
					.getLongitude())).toString();
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}
}
