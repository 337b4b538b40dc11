/*
 * Double-tap zoom: reads the map's current zoom level, adds one, stores the result in the
 * activity's currentZoom and applies it, so 15.0 becomes 16.0. The tapped coordinate is not used.
 */
package com.example.huihui.chat.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

final class MapDoubleClickListener implements BaiduMap.OnMapDoubleClickListener {
    final BaiduMapActivity activity;
    
    MapDoubleClickListener(BaiduMapActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onMapDoubleClick(LatLng latLng) {
        this.activity.currentZoom = this.activity.baiduMap.getMapStatus().zoom;
        this.activity.currentZoom = this.activity.currentZoom + 1;
        this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(this.activity.currentZoom));
    }

}
