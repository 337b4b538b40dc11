// Stand-in for the Baidu map SDK: the map's zoom.
package com.baidu.mapapi.map;

public class MapStatus {
    public final float zoom;

    public MapStatus(float zoom) {
        this.zoom = zoom;
    }
}
