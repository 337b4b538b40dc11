/*
 * Loads one hotel's details on a background thread and fills the detail screen with them. First,
 * onPreExecute shows a wait dialog. Next, doInBackground posts the city code, hotel ID and stay
 * dates to the server and parses the reply. Finally, onPostExecute closes the dialog and either
 * shows an error toast or copies names, ratings, address, coordinates, pictures, rooms and
 * facilities into the views and fields of ActivityHotelDetail. The four String values passed to
 * execute must follow the order listed on requestDetail.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class HotelDetailTask extends AsyncTask<String, Void, JSONObject> {
	private HotelDetailTask(ActivityHotelDetail detail) {
		hotel = detail;
	}

	HotelDetailTask(ActivityHotelDetail detail, byte b) {
		this(detail);
	}

	/**
	 * 服务端数据加载
	 * 
	 * @param params
	 *            0cityCode 城市代码
	 * @param params
	 *            1hotelDescriptiveInfoID 酒店详细代码
	 * @param params
	 *            2startTime 入住时间
	 * @param params
	 *            3endTime 结束时间
	 */
	private JSONObject requestDetail(String... params) {
		// Stays null when the request or the JSON parse fails, including the index error from
		// fewer than four params; onPostExecute treats null as a failed request.
		JSONObject jsonObject = null;
		try {
			NameValuePair param1 = new BasicNameValuePair("cityCode",
					params[0]);
			NameValuePair param2 = new BasicNameValuePair(
					"hotelDescriptiveInfoID", params[1]);
			NameValuePair param3 = new BasicNameValuePair("startTime",
					params[2]);
			NameValuePair param4 = new BasicNameValuePair("endTime", params[3]);

			String response = HttpUtils.request(hotel.activity,
					"http://203.0.113.77:8013/HotelDetail.ashx", param1, param2, param3, param4);
			jsonObject = new JSONObject(response);
		} catch (Exception e) {
			// Network and parse failures are only logged here; the user hears of them later
			// through the null result.
			Log.e(ActivityHotelDetail.tag, "网络请求失败", e);
		}

		return jsonObject;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestDetail(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		final JSONObject jsonObject = result;
		// The wait dialog opened in onPreExecute is closed first, whatever the outcome.
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil
					.show(hotel.activity,
							hotel.activity
									.getString(R.string.message_response_error));
		} else {
			try {
				// A false status means the server refused the request, and its msg text is shown
				// instead. A missing key throws JSONException, which is caught below.
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					JSONObject session = jsonObject
							.getJSONObject("HotelDetailSession");

					hotel.hotelName.setText(session.getString("HotelName"));
					hotel.hotelStyle.setText(session
							.getString("SegmentCategoryName"));

					// Ratings are shown with one decimal, so 4.56 becomes "4.6". The four
					// sub-ratings below get a label in front, e.g. "环境 4.6".
					hotel.evaluation.setText(String.format("%.1f",
							session.getDouble("CtripCommRate")));
					hotel.environment.setText("环境 "
							+ String.format("%.1f",
									session.getDouble("CommSurroundingRate")));
					hotel.installation.setText("设施 "
							+ String.format("%.1f",
									session.getDouble("CommFacilityRate")));
					hotel.service.setText("服务 "
							+ String.format("%.1f",
									session.getDouble("CommServiceRate")));
					hotel.sanitation.setText("卫生 "
							+ String.format("%.1f",
									session.getDouble("CommCleanRate")));

					hotel.address.setText(session.getString("Address"));
					hotel.openDate.setText(session.getString("WhenBuild"));
					hotel.checkInDate.setText(hotel.sessionKey);
					hotel.stayDays.setText("住" + hotel.appVersion + "晚");

					// Coordinates and the description are stored on the activity and are not shown
					// here.
					hotel.latitude = session.getDouble("Latitude");
					hotel.longitude = session.getDouble("Longitude");

					hotel.hotelDetail = session.getString("Description");

					// The picture count label is the number plus "张", so five pictures give "5张".
					hotel.imageList = session.getJSONArray("HotelPicList");
					if (hotel.imageList != null) {
						hotel.picNumber.setText(hotel.imageList.length()
								+ "张");
					} else {
						hotel.picNumber.setText("0张");
					}
					hotel.hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);

					// 没有图片时不加载
					if (hotel.imageList != null && hotel.imageList.length() > 0) {
						String url = hotel.imageList.getJSONObject(0).getString(
								"Url");
						hotel.hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader2.getInstance(hotel.activity).displayImage(hotel.hotelImage, url,
								R.drawable.invite_reg_no_photo);
					}

					// 房间列表
					hotel.roomList = session.getJSONArray("HotelRoomList");
					// With no rooms, the list panel is hidden and the no-room text is shown.
					// Otherwise showRooms builds the room rows from the array.
					if (hotel.roomList == null||hotel.roomList.length()==0) {
						hotel.noRoomText.setVisibility(View.VISIBLE);
						hotel.roomListPanel.setVisibility(View.GONE);
					} else {
						hotel.noRoomText.setVisibility(View.GONE);
						hotel.roomListPanel.setVisibility(View.VISIBLE);
						ActivityHotelDetail.showRooms(hotel, hotel.roomList);
					}

					// The facilities array is read last, so a missing key here leaves everything
					// above already filled in.
					hotel.serviceFacility = session.getJSONArray("ServiceDesList");
				} else {
					ToastUtil.show(hotel.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// A JSONException at any step stops filling at that point and shows its message;
				// views filled before it keep their new values.
				ToastUtil.show(hotel.activity, e.getMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(hotel.activity, hotel.activity
				.getString(R.string.message_title_tip), hotel.activity
				.getString(R.string.message_wait_load_data));
	}

	final ActivityHotelDetail hotel;
}
