// Stand-in for the Baidu map SDK: a change of the map's status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final float zoom;
    private final LatLng target;

    MapStatusUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    MapStatus apply(MapStatus status) {
        return new MapStatus(zoom, target != null ? target : status.target);
    }
}
