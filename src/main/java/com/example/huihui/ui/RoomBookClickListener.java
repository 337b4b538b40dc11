package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActivityHotelDetail 中"预定"按钮的点击事件处理.
 */
final class RoomBookClickListener implements View.OnClickListener {
	/**
	 * 所属的 Activity 引用.
	 */
	final ActivityHotelDetail activity;

	/**
	 * 房型的编号.
	 */
	private final String roomCode;

	/**
	 * 描述房型详情的 JSON 数据对象.
	 */
	private final JSONObject roomJson;

	/**
	 * 构造函数.
	 * 
	 * @param activity
	 *            所属的 Activity 引用
	 * @param roomCode
	 *            房型编号
	 * @param roomJson
	 *            描述房型详情的 JSON 对象
	 */
	RoomBookClickListener(ActivityHotelDetail activity, String roomCode,
			JSONObject roomJson) {
		this.activity = activity;
		this.roomCode = roomCode;
		this.roomJson = roomJson;
	}

	@Override
	public final void onClick(View v) {
		try {
			// 构造订单参数字段
			activity.roomCode = this.roomCode;
			activity.roomName = roomJson.getString("RoomTypeName");
			activity.roomPrice = String.format("%.2f", roomJson
					.getDouble("ListPrice"));
			new RoomAvailabilityTask(activity, (byte) 0).execute(new String[]{
					activity.hotelId, this.roomCode, "1", "1", activity.sessionKey, activity.deviceId});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
