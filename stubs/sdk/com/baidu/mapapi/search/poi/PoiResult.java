// Stand-in for the Baidu map SDK: the places a search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    public List<PoiInfo> getAllPoi() {
        return new ArrayList<PoiInfo>();
    }

    public List<CityInfo> getSuggestCityList() {
        return new ArrayList<CityInfo>();
    }
}
