/*
 * Searches flights for a departure city, arrival city, date and flight number in the background,
 * then shows the cabin list with a header taken from the first result. The wait dialog opened in
 * onPreExecute is closed at the start of onPostExecute. Request or parse failures give null and a
 * generic error toast, a false status shows the server msg, and an empty xiangxi array switches to
 * the no-plane layout.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.R;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取航班信息
 * 
 */
final class PlaneRoomListLoadTask extends AsyncTask {
	final ActivityPlaneRoomList activity;

	PlaneRoomListLoadTask(ActivityPlaneRoomList activityPlaneRoomList) {
		activity = activityPlaneRoomList;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity,
				activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

	private JSONObject searchFlights(String... params) {
		JSONObject json = null;
		try {
			// params[0] to params[3] are read by position, so the caller must pass all four in
			// this order.
			BasicNameValuePair parame1 = new BasicNameValuePair("dptCity",
					params[0]);
			BasicNameValuePair parame2 = new BasicNameValuePair("arrCity",
					params[1]);
			BasicNameValuePair parame3 = new BasicNameValuePair("dptDate",
					params[2]);
			BasicNameValuePair parame4 = new BasicNameValuePair("flightNum",
					params[3]);
			String strJson = HttpUtils.request(activity.activity,
					"http://203.0.113.1:8012/QunarQbSearch.ashx", parame1, parame2, parame3,
					parame4);
			json = new JSONObject(strJson);
		} catch (Exception e) {
			Log.e("ActivityPlaneRoomList", "网络请求失败", e);
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] args = (String[]) params;
		return searchFlights(args);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		DialogHelper.dismiss();
		if (jo == null) {
			ToastUtil.show(activity.activity,
					activity.activity
							.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jo.getBoolean("status");
				if (status) {
					JSONArray ja = jo.getJSONArray("xiangxi");
					if (ja != null && ja.length() != 0) {
						activity.listView.setVisibility(View.VISIBLE);
						activity.noPlaneLayout.setVisibility(View.GONE);
						activity.adapter.setItems(ja);

						// The header is filled from the first entry only, while later entries
						// affect just the list rows.
						JSONObject jObject = ja.getJSONObject(0);
						activity.headerDateText.setText(jObject
								.getString("dptDate")
								+ " "
								+ activity.week);

						// For a dptTime of 08:00 and an arrTime of 10:30 this shows 08:00-10:30,
						// and the airport line is joined the same way.
						activity.headerTimeText.setText(jObject
								.getString("dptTime")
								+ "-"
								+ jObject.getString("arrTime"));

						activity.headerAirportText.setText(jObject
								.getString("dptCodeName")
								+ "-"
								+ jObject.getString("arrCodeName"));

						// After the airline comes the flight time and distance line, where a
						// flightTime of 2h and a distance of 1200 give 2h|相距1200公里.
						activity.headerPlaneText.setText(jObject
								.getString("airlineCompany"));

						// 飞行时间 相距多少公里
						activity.headerFlyTimeText.setText(jObject
								.getString("flightTime")
								+ "|相距"
								+ jObject.getString("distance") + "公里");
					} else {
						// Clearing the adapter removes the rows from an earlier search before the
						// empty layout is shown.
						activity.adapter.clear();
						activity.listView.setEnabled(false);
						activity.listView.setPullLoadEnabled(false);
						activity.listView.setVisibility(View.GONE);
						activity.noPlaneLayout.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.show(activity.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing key in the first entry's header fields shows the exception message
				// here, and the list rows already set remain.
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
}
