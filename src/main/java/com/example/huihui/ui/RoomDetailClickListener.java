package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import org.json.JSONObject;

/**
 * ActivityHotelDetail 中"房型详情"的点击事件处理.
 */
final class RoomDetailClickListener implements View.OnClickListener {
	/**
	 * 所属的 Activity 引用.
	 */
	final ActivityHotelDetail activity;

	/**
	 * 描述房型详情的 JSON 数据对象.
	 */
	private final JSONObject roomJson;

	/**
	 * 构造函数.
	 * 
	 * @param activity
	 *            所属的 Activity 引用
	 * @param roomJson
	 *            描述房型详情的 JSON 对象
	 */
	RoomDetailClickListener(ActivityHotelDetail activity, JSONObject roomJson) {
		this.activity = activity;
		this.roomJson = roomJson;
	}

	@Override
	public final void onClick(View v) {
		activity.hotelLoader = new RoomDetailPopup(activity, activity.activity,
				roomJson);
		activity.hotelLoader.showAtLocation((View) activity.findViewById(R.id.main), Gravity.CENTER, 0, 0);

	}
}
