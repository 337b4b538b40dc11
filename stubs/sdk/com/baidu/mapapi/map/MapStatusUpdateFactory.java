// Stand-in for the Baidu map SDK: makes changes of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom, null);
    }

    public static MapStatusUpdate newLatLngZoom(com.baidu.mapapi.model.LatLng latLng, float zoom) {
        return new MapStatusUpdate(zoom, latLng);
    }
}
