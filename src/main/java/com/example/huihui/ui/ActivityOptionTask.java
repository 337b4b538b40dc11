/*
 * Sends an operation on one activity to the server in the background and reports the outcome in
 * MyActivity. doInBackground posts the member id, an operation code and activity id from the two
 * string arguments, and a signing key parameter, then parses the reply as JSON. onPostExecute
 * closes the shared wait dialog, reloads the activity list on success, and toasts the server's
 * message whether the request succeeded or failed. Unlike the list task, onPreExecute opens no
 * dialog of its own.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class ActivityOptionTask extends AsyncTask {

	final MyActivity activity;

	private ActivityOptionTask(MyActivity myactivity) {
		activity = myactivity;
	}

	ActivityOptionTask(MyActivity myactivity, byte unused) {
		this(myactivity);
	}

	/**
	 * params[0] is the operation code and params[1] the activity id. Any exception, including a
	 * short array, yields null.
	 */
	private JSONObject requestActivityOption(String[] params) {
		JSONObject json;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberParam = new BasicNameValuePair(
					"memberid", memberId);
			BasicNameValuePair operationParam = new BasicNameValuePair(
					"operation", params[0]);
			BasicNameValuePair actIdParam = new BasicNameValuePair(
					"actId", params[1]);

			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(activity.activity);

			String response = HttpUtils.request(
					activity.activity,
					"http://203.0.113.1:8010/HuiHuiApple/ActivityOptions.ashx",
					memberParam, operationParam,
					actIdParam, keyParam);

			json = new JSONObject(response);

		} catch (Exception e) {
			Log.e(MyActivity.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	final protected Object doInBackground(Object params[]) {
		return requestActivityOption((String[]) params);
	}

	@Override
	final protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null)
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		else
			try {
				if (json.getBoolean("status")) {
					// On success the list is reloaded through loadActivities before the server's
					// message is shown.
					activity.loadActivities();
					ToastUtil.show(activity.activity,
							json.getString("msg"));
				} else {
					ToastUtil.show(activity.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
	}

}
