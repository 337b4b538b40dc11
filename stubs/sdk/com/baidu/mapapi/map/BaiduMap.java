// Stand-in for the Baidu map SDK: the map drawn in a map view; there is no map renderer here, so it keeps its state and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(com.baidu.mapapi.model.LatLng point);
    }

    private MapStatus status = new MapStatus(12f);
    private OnMarkerClickListener markerClickListener;

    public void clear() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    }

    public float getMaxZoomLevel() {
        return 19f;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
    }
}
