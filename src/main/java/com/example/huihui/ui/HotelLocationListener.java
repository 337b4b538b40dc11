/*
 * Receives Baidu location fixes for ActivityHotelDate, starts a reverse geocode for each fix, and
 * stores its coordinates on the activity and in saved strings.
 */
package com.example.huihui.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.example.huihui.config.AppKeys;

/**
 * ActivityHotelDate 中的百度位置监听器实现.
 */
public final class HotelLocationListener implements BDLocationListener {
	/**
	 * 所属的 ActivityHotelDate 引用.
	 */
	final ActivityHotelDate activity;

	/**
	 * 构造函数.
	 * 
	 * @param activity
	 *            所属的 Activity 引用
	 */
	public HotelLocationListener(ActivityHotelDate activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the stored coordinates keep their last values.
		if (location != null) {
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
			// 要反解析的位置坐标
					.location(ll));
			// The coordinates become strings by concatenation and are saved under xiechengMapXKey
			// and xiechengMapYKey.
			activity.latitude = location.getLatitude() + "";
			activity.longitude = location.getLongitude() + "";
			activity.saveString(AppKeys.xiechengMapXKey, activity.latitude);
			activity.saveString(AppKeys.xiechengMapYKey, activity.longitude);
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}
}
