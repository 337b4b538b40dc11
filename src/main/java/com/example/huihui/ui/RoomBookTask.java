/*
 * Sends a room booking for ActivityHotelOrder to the server in the background. First, onPreExecute
 * shows a wait dialog. Next, doInBackground adds the stored member ID and fixed values to the
 * eleven String parameters and posts them. Finally, onPostExecute closes the dialog: on success it
 * shows the server message and finishes the order screen; otherwise it only shows a message. The
 * eleven values passed to execute must follow the order listed on requestBooking.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RoomBookTask extends AsyncTask<String, Void, JSONObject> {
	private RoomBookTask(ActivityHotelOrder order) {
		this.order = order;
	}

	RoomBookTask(ActivityHotelOrder order, byte b) {
		this(order);
	}

	/**
	 * 服务端数据加载
	 * 
	 * @param params
	 *            0hotelCode 酒店代码
	 * @param params
	 *            1roomTypeCode 房间代码
	 * @param params
	 *            2amountBeforeTax 单价
	 * @param params
	 *            3inRoomDate 登记日期
	 * @param params
	 *            4offRoomDate 离开日期
	 * @param params
	 *            5contactName 预订人
	 * @param params
	 *            6customers 入住人
	 * @param params
	 *            7lastCheckInTime 入住时间
	 * @param params
	 *            8mobilePhone 手机号码
	 * @param params
	 *            9nightCount 晚数
	 * @param params
	 *            10cityId 城市ID
	 */
	private JSONObject requestBooking(String... params) {
		JSONObject jsonObject = null;
		try {

			// The member ID comes from saved user info, not from params.
			String memberId = UserInfoPrefs.getUserInfo(this.order.activity,
					AppKeys.memberIdKey);

			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = new BasicNameValuePair("hotelCode",
					params[0]);
			NameValuePair param3 = new BasicNameValuePair("roomTypeCode",
					params[1]);
			NameValuePair param4 = new BasicNameValuePair("amountBeforeTax",
					params[2]);
			NameValuePair param5 = new BasicNameValuePair("inRoomDate",
					params[3]);
			NameValuePair param6 = new BasicNameValuePair("offRoomDate",
					params[4]);
			NameValuePair param7 = new BasicNameValuePair("contactName",
					params[5]);
			// Email and earliest check-in time are sent empty, and room count is fixed at "1", so
			// each request books a single room.
			NameValuePair param8 = new BasicNameValuePair("contactEmail", "");
			NameValuePair param9 = new BasicNameValuePair("customers",
					params[6]);
			NameValuePair param10 = new BasicNameValuePair("isPerRoom", "1");
			NameValuePair param11 = new BasicNameValuePair("beforeCheckInTime",
					"");
			NameValuePair param12 = new BasicNameValuePair("lastCheckInTime",
					params[7]);
			NameValuePair param13 = new BasicNameValuePair("roomCount", "1");
			NameValuePair param14 = new BasicNameValuePair("mobilePhone",
					params[8]);
			NameValuePair param15 = new BasicNameValuePair("nightCount",
					params[9]);
			NameValuePair param16 = new BasicNameValuePair("cityId", params[10]);

			// Pairs are sent in this order, with cityId right after memberid. Fewer than eleven
			// params raises an index error, which is caught and ends as a null result.
			String response = HttpUtils.request(order.activity,
					"http://203.0.113.77:8013/HotelRoomBook.ashx", param1, param16, param2,
					param3, param4, param5, param6, param7, param8, param9,
					param10, param11, param12, param13, param14, param15);
			jsonObject = new JSONObject(response);
		} catch (Exception e) {
			Log.e(ActivityHotelOrder.tag, "网络请求失败", e);
		}

		return jsonObject;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestBooking(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		final JSONObject jsonObject = result;
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil
					.show(order.activity,
							order.activity
									.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jsonObject.getBoolean("status");
				// Only success closes the order screen. A refusal shows the server's msg and
				// leaves the form open so it can be corrected and sent again.
				if (status) {
					ToastUtil.show(order.activity, jsonObject.getString("msg"));
					order.finish();
				} else {
					ToastUtil.show(order.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(order.activity, e.getMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(order.activity, order.activity
				.getString(R.string.message_title_tip), order.activity
				.getString(R.string.message_wait_load_data));
	}

	final ActivityHotelOrder order;
}
