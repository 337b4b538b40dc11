/*
 * Loads the signed-in member's profile in the background and copies it into preferences and into
 * MeActivity fields. doInBackground posts the stored member id and a signing parameter to the
 * server and parses the reply. onPostExecute runs on the UI thread and first closes the shared
 * progress dialog. On success it saves the name, ID card and real-name status from appMore, then
 * sets responseJson, pendingPath and pendingUrl on the activity. Otherwise it shows the server's
 * msg. A null result stands for any network or parse failure.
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

final class MeInfoLoadTask extends AsyncTask<Object, Integer, JSONObject> {
	final MeActivity activity;

	private MeInfoLoadTask(MeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; only this constructor is visible outside the class.
	 */
	MeInfoLoadTask(MeActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final JSONObject doInBackground(Object... params) {
		return fetchMeInfo();
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		final JSONObject jsonObject = result;

		DialogHelper.dismiss();

		if (jsonObject == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {

				// Each value is read from appMore separately. If a key is missing, the
				// JSONException stops the remaining steps, so values saved before it keep their
				// new content and later fields keep their old values.
				if (jsonObject.getBoolean("status")) {

					UserInfoPrefs.saveUserInfo(activity.activity,
							"realAccountName", jsonObject
									.getJSONObject("appMore").getString(
											"memberName"));
					UserInfoPrefs.saveUserInfo(activity.activity,
							"realAccountIdcard", jsonObject
									.getJSONObject("appMore").getString(
											"realAuIdCard"));
					UserInfoPrefs.saveUserInfo(activity.activity, "realAuStatus",
							jsonObject.getJSONObject("appMore").getString(
									"realAuStatus"));
					activity.responseJson = jsonObject.getJSONObject("appMore");
					// The balance is formatted to two decimals after a yuan sign, e.g. myBalance
					// 12.5 gives "￥12.50".
					activity.pendingPath = String.format("￥%.2f",
							activity.responseJson.getDouble("myBalance"));
					activity.pendingUrl = activity.responseJson
							.getString("realAuStatus");

				} else {
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private JSONObject fetchMeInfo() {
		// Stays null if any step below throws, and onPostExecute reports that as a response error.
		JSONObject jsonObject = null;
		try {
			// 获得登录用户的信息
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			BasicNameValuePair param1 = new BasicNameValuePair("memberid",
					memberId);

			NameValuePair param2 = SignKeyBuilder.buildKeyParam(activity.activity);

			// 请求
			String res = HttpUtils
					.request(activity.activity,
							"http://203.0.113.10:8010/HuiHuiApple/More.ashx",
							param1, param2);

			jsonObject = new JSONObject(res);

		} catch (Exception e) {
			Log.e(MeActivity.TAG, "网络请求失败", e);
		}

		return jsonObject;
	}
}
