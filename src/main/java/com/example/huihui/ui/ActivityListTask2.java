package com.example.huihui.ui;

import android.app.Activity;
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

	private ActivityListTask2(MyActivity myactivity) {
		activity = myactivity;
	}

	ActivityListTask2(MyActivity myactivity, byte byte0) {
		this(myactivity);
	}

	private JSONObject requestActivityList(String[] paramArrayOfString) {
		JSONObject jsonobject;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);

			BasicNameValuePair memberIdKeyPair = new BasicNameValuePair(
					"memberid", memberId);
			BasicNameValuePair activityTypePair = new BasicNameValuePair(
					"activityType", "0");
			BasicNameValuePair statusPair = new BasicNameValuePair("status",
					paramArrayOfString[0]);
			BasicNameValuePair pageIndexPair = new BasicNameValuePair(
					"pageIndex", paramArrayOfString[1]);

			NameValuePair keyPair = SignKeyBuilder.buildKeyParam(activity.activity);

			String response = HttpUtils.request(
					activity.activity,
					"http://203.0.113.1:8010/HuiHuiApple/ActivityList.ashx",
					memberIdKeyPair, activityTypePair,
					statusPair, pageIndexPair, keyPair);

			jsonobject = new JSONObject(response);

		} catch (Exception exception) {
			Log.e(MyActivity.TAG, "网络请求失败", exception);
			jsonobject = null;
		}
		return jsonobject;
	}

	@Override
	final protected Object doInBackground(Object aobj[]) {
		return requestActivityList((String[]) aobj);
	}

	@Override
	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		Activity activity1 = activity.activity;
		DialogHelper.dismiss();
		if (jsonobject == null) {
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (jsonobject.getBoolean("status")) {
					JSONArray jsonarray = jsonobject
							.getJSONArray("ActivityList");
					if (jsonarray != null && jsonarray.length() != 0) {
						activity.listView.setVisibility(android.view.View.VISIBLE);
						activity.noActivityLayout
								.setVisibility(android.view.View.GONE);
						activity.adapter.setItems(jsonarray);
					} else {
						activity.listView.setVisibility(android.view.View.GONE);
						activity.noActivityLayout
								.setVisibility(android.view.View.VISIBLE);
					}
				} else {
					ToastUtil.show(activity.activity, jsonobject.getString("msg"));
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
