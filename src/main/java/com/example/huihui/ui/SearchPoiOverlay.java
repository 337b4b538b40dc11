/*
 * Map overlay for search results that, when a point is tapped, copies its address, its coordinates
 * and the map's maximum zoom level into the owning PoiSearchActivity as strings.
 */
package com.example.huihui.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

final class SearchPoiOverlay extends PoiOverlay {

	final PoiSearchActivity activity;

	public SearchPoiOverlay(PoiSearchActivity poiSearchActivity, BaiduMap mBaiduMap) {
		super(mBaiduMap);
		activity = poiSearchActivity;
	}

	@Override
	public final boolean onPoiClick(int index) {
		super.onPoiClick(index);
		// index is used directly on the current result's POI list.
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		//获取POI详情信息
		if (poi.hasCaterDetails) {
			activity.poiSearch.searchPoiDetail((new PoiDetailSearchOption())
					.poiUid(poi.uid));
		}
		activity.address = poi.address;
		// 纬度
		double latitude = poi.location.latitude;
		// %f prints six decimals in the default locale, e.g. latitude 39.915 becomes "39.915000".
		activity.latitude = String.format("%f", latitude);
		// 经度
		double longitude = poi.location.longitude;
		activity.longitude = String.format("%f", longitude);
		float maxZoomLevel = activity.baiduMap.getMaxZoomLevel();
		activity.zoomLevel = String.format("%f", maxZoomLevel);
		// Returning true marks the tap as handled.
		return true;
	}

}
