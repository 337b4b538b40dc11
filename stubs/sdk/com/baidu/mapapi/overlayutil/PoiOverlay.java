// Stand-in for the Baidu map SDK sample code: draws a search's places on the map; with no renderer it keeps the result and draws nothing.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private PoiResult result;

    public PoiOverlay(BaiduMap map) {
    }

    public void setData(PoiResult result) {
        this.result = result;
    }

    public PoiResult getPoiResult() {
        return result;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
