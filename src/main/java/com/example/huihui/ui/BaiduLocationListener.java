/*
 * Receives location fixes from the Baidu location SDK and asks the activity's geoCoder to
 * reverse-geocode each one. It also stores the latitude and longitude as strings under
 * TicketCityMapX and TicketCityMapY, where SortItemClickListener3 reads them back for its second
 * sort option.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class BaiduLocationListener implements BDLocationListener {
	final TicketListActivity activity;

	public BaiduLocationListener(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the coordinates saved earlier stay in place.
		if (location != null) {
			LatLng point = new LatLng(location.getLatitude(),
					location.getLongitude());
			this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(point));
			String latitude = new StringBuilder(String.valueOf(location
					.getLatitude())).toString();
			String longitude = new StringBuilder(String.valueOf(location
					.getLongitude())).toString();
			this.activity.saveString("TicketCityMapX", latitude);
			this.activity.saveString("TicketCityMapY", longitude);
		}
	}

	public final void onReceivePoi(BDLocation arg0) {
	}
}
