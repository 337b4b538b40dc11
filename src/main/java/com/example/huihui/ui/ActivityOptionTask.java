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

	ActivityOptionTask(MyActivity myactivity, byte byte0) {
		this(myactivity);
	}

	private JSONObject requestActivityOption(String[] paramArrayOfString) {
		JSONObject jsonobject;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair basicnamevaluepair = new BasicNameValuePair(
					"memberid", memberId);
			BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair(
					"operation", paramArrayOfString[0]);
			BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair(
					"actId", paramArrayOfString[1]);

			NameValuePair namevaluepair = SignKeyBuilder
					.buildKeyParam(activity.activity);

			String response = HttpUtils.request(
					activity.activity,
					"http://203.0.113.1:8010/HuiHuiApple/ActivityOptions.ashx",
					basicnamevaluepair, basicnamevaluepair1,
					basicnamevaluepair2, namevaluepair);

			jsonobject = new JSONObject(response);

		} catch (Exception exception) {
			Log.e(MyActivity.TAG, "网络请求失败", exception);
			jsonobject = null;
		}
		return jsonobject;
	}

	@Override
	final protected Object doInBackground(Object aobj[]) {
		return requestActivityOption((String[]) aobj);
	}

	@Override
	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		android.app.Activity activity1 = activity.activity;
		DialogHelper.dismiss();
		if (jsonobject == null)
			ToastUtil.show(activity.activity,
					activity.activity.getString(R.string.message_response_error));
		else
			try {
				if (jsonobject.getBoolean("status")) {
					activity.loadActivities();
					ToastUtil.show(activity.activity,
							jsonobject.getString("msg"));
				} else {
					ToastUtil.show(activity.activity, jsonobject.getString("msg"));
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
