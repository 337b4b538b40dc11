// Stand-in for the Baidu map SDK: the map's zoom and centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final float zoom;
    public final LatLng target;

    public MapStatus(float zoom) {
        this(zoom, null);
    }

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
