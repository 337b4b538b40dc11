/*
 * Loads one page of the member's activity list in the background and shows it in MyActivity.
 * onPreExecute shows a wait dialog. doInBackground posts the member id, a fixed activity type of
 * "0", the status and page index from the string arguments, and a signing key parameter, then
 * parses the reply as JSON. onPostExecute closes the dialog and then does one of four things:
 * fills the adapter and shows the list, shows the empty layout, toasts the server's message, or
 * toasts a generic error.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityListTask2 extends AsyncTask {

	final MyActivity activity;

	private ActivityListTask2(MyActivity myActivity) {
		activity = myActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one and is the
	 * form used by callers in this package.
	 */
	ActivityListTask2(MyActivity myActivity, byte unused) {
		this(myActivity);
	}

	/**
	 * args[0] is the status and args[1] the page index. Any failure, including a short array, a
	 * network error or a reply that is not a JSON object, is logged and gives null.
	 */
	private JSONObject requestActivityList(String[] args) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			BasicNameValuePair memberIdKeyPair = new BasicNameValuePair(
					"memberid", memberId);
			BasicNameValuePair activityTypePair = new BasicNameValuePair(
					"activityType", "0");
			BasicNameValuePair statusPair = new BasicNameValuePair("status",
					args[0]);
			BasicNameValuePair pageIndexPair = new BasicNameValuePair(
					"pageIndex", args[1]);

			NameValuePair keyPair = SignKeyBuilder.buildKeyParam(activity.activity);

			String response = HttpUtils.request(
					activity.activity,
					"http://203.0.113.1:8010/HuiHuiApple/ActivityList.ashx",
					memberIdKeyPair, activityTypePair,
					statusPair, pageIndexPair, keyPair);

			return new JSONObject(response);

		} catch (Exception e) {
			Log.e(MyActivity.TAG, "网络请求失败", e);
		}
		return null;
	}

	@Override
	final protected Object doInBackground(Object params[]) {
		// The cast only succeeds when execute is given a String[], such as {status, pageIndex}.
		return requestActivityList((String[]) params);
	}

	@Override
	final protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// The dialog is closed before branching, so it goes away in every outcome, including the
		// error toast.
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					JSONArray activities = json
							.getJSONArray("ActivityList");
					// An empty array shows the no-activity layout instead, and the adapter keeps
					// whatever items it already had.
					if (activities != null && activities.length() != 0) {
						activity.listView.setVisibility(android.view.View.VISIBLE);
						activity.noActivityLayout
								.setVisibility(android.view.View.GONE);
						activity.adapter.setItems(activities);
					} else {
						activity.listView.setVisibility(android.view.View.GONE);
						activity.noActivityLayout
								.setVisibility(android.view.View.VISIBLE);
					}
				} else {
					ToastUtil.show(activity.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity,
				activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

}
