/*
 * Loads the seats of a shop and rebinds the grid. It shows no dialog of its own before the
 * request; the background step sends member id, signing key and shop id. On a true "status", the
 * "SeatList" array replaces activity.seatList and the adapter is set on the grid and notified. A
 * false status toasts "msg", and a null result shows the generic error toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SeatListTask extends AsyncTask<String, Void, JSONObject> {

	final ActivityMenuSeatManage activity;

	private SeatListTask(ActivityMenuSeatManage activity) {
		super();
		this.activity = activity;
	}

	SeatListTask(ActivityMenuSeatManage activity, byte b) {
		this(activity);
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		return requestSeatList(params);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		// Closes whatever wait dialog DialogHelper has open, even though this task opens none
		// itself.
		DialogHelper.dismiss();

		if (result == null) {
			ToastUtil.show(activity.activity, activity.activity
					.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = result.getBoolean("status");
				if (status) {
					// getJSONArray throws rather than returning null when "SeatList" is missing or
					// not an array, so that case reaches the catch and toasts the error.
					activity.seatList = result.getJSONArray("SeatList");

					if (activity.seatList != null) {
						activity.seatGrid.setAdapter(activity.seatAdapter);
						activity.seatAdapter.notifyDataSetChanged();
					}
				} else {
					String msg = result.getString("msg");
					ToastUtil.show(activity.activity, msg);
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * params[0] is the shop id; the add, edit and delete tasks all pass activity.shopId.
	 */
	private JSONObject requestSeatList(String... params) {
		JSONObject result = null;

		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			NameValuePair nvp0 = new BasicNameValuePair("memberid", memberId);
			NameValuePair key = SignKeyBuilder
					.buildKeyParam(activity.activity);
			NameValuePair nvp1 = new BasicNameValuePair("merchantShopId",
					params[0]);

			String response = HttpUtils.request(
					activity.activity,
					"http://203.0.113.10:8010/AppService/SeatList.ashx",
					nvp0, key, nvp1);

			result = new JSONObject(response);
		} catch (Exception e) {
			Log.e(ActivityMenuSeatManage.logTag, "网络请求失败", e);
		}

		return result;
	}
}
