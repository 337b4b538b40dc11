// Stand-in for the Baidu map SDK: a place's details to look up.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    public PoiDetailSearchOption poiUid(String uid) {
        return this;
    }
}
