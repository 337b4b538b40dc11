// Stand-in for the Baidu map SDK: a change of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final float zoom;

    MapStatusUpdate(float zoom) {
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus status) {
        return new MapStatus(zoom);
    }
}
