/*
 * Receives Baidu location fixes for SelectQunaerCity and starts a reverse geocode of each fix
 * through the activity's geoCoder. It stores the latitude in mapX and the longitude in mapY as
 * strings. Null fixes are ignored, and POI callbacks do nothing.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public final class LocationReceiver implements BDLocationListener {
  final SelectQunaerCity city;

  public LocationReceiver(SelectQunaerCity city) {
    this.city = city;
  }

  @Override
  public final void onReceiveLocation(BDLocation location) {
    if (location == null) return;
    // 根据经纬度获取地址信息
    city.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
        .location(new LatLng(location.getLatitude(), location.getLongitude())));
    // 当前纬度定位
    city.mapX = new StringBuilder().append(location.getLatitude()).toString();
    // 当前经度定位
    city.mapY = new StringBuilder().append(location.getLongitude()).toString();
  }

  @Override
  public final void onReceivePoi(BDLocation location) {}
}
