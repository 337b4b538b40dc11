/*
 * Checks in the background whether a room type can still be booked and, if the server agrees,
 * opens the hotel order screen. onPreExecute shows a wait dialog, and requestRoomAvailability
 * posts six named parameters and turns any failure into null. onPostExecute closes the dialog,
 * then shows an error toast or launches ActivityHotelOrder. The order parameters are read from the
 * activity's fields when the response arrives, so cityId, hotelCode, roomCode, roomName and
 * roomPrice must be set before execute is called.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActivityHotelDetail 中的"预定"按钮的点击响应任务，用于请求房型剩余可用房间信息.
 */
final class RoomAvailabilityTask extends AsyncTask {
	/**
	 * 所属的 ActivityHotelDetail 引用.
	 */
	final ActivityHotelDetail activity;

	private RoomAvailabilityTask(ActivityHotelDetail activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored and only sets this package-visible constructor apart from the
	 * private one.
	 */
	RoomAvailabilityTask(ActivityHotelDetail activity, byte b) {
		this(activity);
	}

	/**
	 * 请求房型剩余可用房间信息.
	 * 
	 * @param params
	 *            params[0]表示酒店的编号; params[1]表示房型的编号; params[2]表示房间预定数量;
	 *            params[3]表示客人数量; params[4]表示入住日期; params[5]表示离店日期
	 * @return 返回服务器响应的摘要信息
	 */
	private JSONObject requestRoomAvailability(String... params) {
		String url = "http://203.0.113.1:8013/CheckHotelAvai.ashx";
		JSONObject result = null;

		try {
			// 添加请求参数
			BasicNameValuePair hotelId = new BasicNameValuePair("hotelId",
					params[0]);
			BasicNameValuePair roomTypeCode = new BasicNameValuePair(
					"roomTypeCode", params[1]);
			BasicNameValuePair roomCount = new BasicNameValuePair("roomCount",
					params[2]);
			BasicNameValuePair guestCount = new BasicNameValuePair(
					"guestCount", params[3]);
			BasicNameValuePair checkinTime = new BasicNameValuePair(
					"checkinTime", params[4]);
			BasicNameValuePair lastCheckInTime = new BasicNameValuePair(
					"lastCheckInTime", params[5]);

			// Fewer than six params throw before this call, inside the try, so they end as a null
			// result and the generic error toast.
			String response = HttpUtils.request(activity.activity, url, hotelId,
					roomTypeCode, roomCount, guestCount, checkinTime,
					lastCheckInTime);
			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(ActivityHotelDetail.tag, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// execute must receive a real String array; an Object array would fail this cast.
		return requestRoomAvailability((String[]) arg0);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject) obj;
		// Dismissing first closes the wait dialog on every outcome, including null results and
		// JSON errors.
		DialogHelper.dismiss();

		if (result == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean success = result.getBoolean("status");
				if (!success) {
					String msg = result.getString("msg");
					ToastUtil.show(activity.activity, msg);
				} else {
					// 构造酒店订单参数字段
					BasicNameValuePair cityId = new BasicNameValuePair("cityId",
							activity.cityId);
					BasicNameValuePair hotelCode = new BasicNameValuePair(
							"hotelCode", activity.hotelCode);
					BasicNameValuePair roomCode = new BasicNameValuePair(
							"roomCode", activity.roomCode);
					BasicNameValuePair hotelNameValuePair = new BasicNameValuePair(
							"hotelName", activity.hotelName.getText().toString());
					BasicNameValuePair roomNameValuePair = new BasicNameValuePair(
							"roomName", activity.roomName);
					BasicNameValuePair roomPriceValuePair = new BasicNameValuePair(
							"roomPrice", activity.roomPrice);

					ActivityLauncher.startWithParams(activity.activity,
							ActivityHotelOrder.class, new NameValuePair[]{cityId, hotelCode,
							roomCode, hotelNameValuePair, roomNameValuePair,
							roomPriceValuePair});
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity,
				activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}
}
