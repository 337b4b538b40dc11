/*
 * Opens BaiduMapActivity at the hotel's coordinates when the map entry in ActivityHotelDetail is
 * tapped.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

import com.example.huihui.chat.activity.BaiduMapActivity;

/**
 * ActivityHotelDetail 中"地图"的点击事件处理.
 */
final class HotelMapClickListener implements View.OnClickListener {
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
	HotelMapClickListener(ActivityHotelDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity.activity, BaiduMapActivity.class);
		i.putExtra("latitude", activity.latitude);
		// 经度
		i.putExtra("longitude", activity.longitude);
		// The address extra is always passed as an empty string.
		i.putExtra("address", "");

		// The transition override comes right after startActivity, because Android applies it to
		// the activity start just made.
		activity.startActivity(i);
		// 设置Activity切换动画效果
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
