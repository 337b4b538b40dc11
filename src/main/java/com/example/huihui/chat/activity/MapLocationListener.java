/*
 * Receives location fixes for the map screen. While the map view exists, each non-null fix enables
 * the send button, is stored as the static lastLocation and starts a reverse geocode of its
 * latitude and longitude through the activity's geocoder. POI callbacks are ignored.
 */
package com.example.huihui.chat.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class MapLocationListener
implements BDLocationListener {
    final BaiduMapActivity activity;

    public MapLocationListener(BaiduMapActivity baiduMapActivity) {
        this.activity = baiduMapActivity;
    }

    public final void onReceiveLocation(BDLocation bDLocation) {
        if (bDLocation != null && this.activity.mapView != null) {
            this.activity.sendButton.setEnabled(true);
            BaiduMapActivity.lastLocation = bDLocation;
            LatLng latLng = new LatLng(bDLocation.getLatitude(), bDLocation.getLongitude());
            this.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    public final void onReceivePoi(BDLocation bDLocation) {
    }
}
