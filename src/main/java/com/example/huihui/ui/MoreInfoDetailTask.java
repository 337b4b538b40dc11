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

final class MoreInfoDetailTask extends AsyncTask {
	final MoreInfoDetailActivity activity;

	private MoreInfoDetailTask(MoreInfoDetailActivity moreinfodetailactivity) {
		activity = moreinfodetailactivity;
	}

	MoreInfoDetailTask(MoreInfoDetailActivity moreinfodetailactivity, byte byte0) {
		this(moreinfodetailactivity);
	}

	private JSONObject fetchInfoDetail(String[] paramArrayOfString) {
		Object obj;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdPair = new BasicNameValuePair(
					"memberid", memberId);

			NameValuePair keyPair = SignKeyBuilder
					.buildKeyParam(activity.activity);
			BasicNameValuePair infoIdPair = new BasicNameValuePair("infoId",
					paramArrayOfString[0]);

			String response = HttpUtils.request(activity.activity,
					"http://203.0.113.1:8010/HuiHuiApple/MoreAbout.ashx",
					memberIdPair, keyPair, infoIdPair);

			obj = new JSONObject(response);

		} catch (Exception exception) {
			Log.e("MoreInfoDetailActivity", "网络请求失败", exception);
			obj = null;
		}
		return ((JSONObject) (obj));
	}

	@Override
	final protected Object doInBackground(Object aobj[]) {
		return fetchInfoDetail((String[]) aobj);
	}

	@Override
	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		MoreInfoDetailActivity moreinfodetailactivity = activity.activity;
		DialogHelper.dismiss();
		if (jsonobject == null)
			ToastUtil.show(activity.activity, activity.activity
					.getString(R.string.message_response_error));
		else
			try {
				if (jsonobject.getBoolean("status")) {
					jsonobject = jsonobject.getJSONObject("infoAbout");
					activity.titleView.setText(jsonobject.getString("Title"));
					activity.webView.loadDataWithBaseURL(null,
							jsonobject.getString("Content"), "text/html",
							"UTF-8", null);
				} else {
					ToastUtil.show(activity.activity, jsonobject
							.getString("msg"));
				}
			} catch (JSONException jsonexception) {
				ToastUtil.show(activity.activity, jsonexception.getMessage());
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
