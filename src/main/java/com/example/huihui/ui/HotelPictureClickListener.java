/*
 * Opens ActivityHotelPicture with the hotel's image list when a hotel picture in
 * ActivityHotelDetail is tapped.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ActivityHotelDetail 中酒店图片的点击事件处理.
 */
final class HotelPictureClickListener implements View.OnClickListener {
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
	HotelPictureClickListener(ActivityHotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The list is sent as its toString text under the picList name, so the receiving screen
		// gets a string, not the list object.
		BasicNameValuePair picList = new BasicNameValuePair("picList",
				activity.imageList.toString());
		ActivityLauncher.startWithParams(activity.activity,
				ActivityHotelPicture.class, new NameValuePair[]{picList});
	}
}
