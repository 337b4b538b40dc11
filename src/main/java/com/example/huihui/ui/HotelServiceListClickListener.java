/*
 * Opens ActivityHotelInfo with the hotel's service facilities and detail text when the
 * service-items entry in ActivityHotelDetail is tapped.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ActivityHotelDetail 中"服务项目"的点击事件处理.
 */
final class HotelServiceListClickListener implements View.OnClickListener {
	/**
	 * 所属的 Activity 引用.
	 */
	final ActivityHotelDetail activity;

	/**
	 * 构造函数.
	 * 
	 * @param activity
	 *            所属的 Activity 引用
	 */
	HotelServiceListClickListener(ActivityHotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// serviceFacility is sent as its toString text under serviceList. It goes with the
		// hotelDetail string, both as name-value pairs passed through ActivityLauncher.
		BasicNameValuePair serviceList = new BasicNameValuePair("serviceList",
				activity.serviceFacility.toString());
		BasicNameValuePair hotelDetail = new BasicNameValuePair("hotelDetail",
				activity.hotelDetail);
		ActivityLauncher.startWithParams(activity.activity,
				ActivityHotelInfo.class, new NameValuePair[]{serviceList, hotelDetail});
	}
}
