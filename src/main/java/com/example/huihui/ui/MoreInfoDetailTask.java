/*
 * Fetches one information article by id and shows it in MoreInfoDetailActivity. onPreExecute shows
 * a wait dialog. doInBackground posts the member id, a signing key parameter and the info id given
 * as the single string argument, then parses the reply. When status is true, onPostExecute puts
 * the infoAbout object's Title in the title view and renders its Content as HTML in the web view.
 * Otherwise it toasts the server's message or a generic error.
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

final class MoreInfoDetailTask extends AsyncTask {
	final MoreInfoDetailActivity activity;

	private MoreInfoDetailTask(MoreInfoDetailActivity moreinfodetailactivity) {
		activity = moreinfodetailactivity;
	}

	MoreInfoDetailTask(MoreInfoDetailActivity moreinfodetailactivity, byte unused) {
		this(moreinfodetailactivity);
	}

	/**
	 * params[0] is the info id. Any failure is logged and gives null.
	 */
	private JSONObject fetchInfoDetail(String[] params) {
		JSONObject json;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdPair = new BasicNameValuePair(
					"memberid", memberId);

			NameValuePair keyPair = SignKeyBuilder
					.buildKeyParam(activity.activity);
			BasicNameValuePair infoIdPair = new BasicNameValuePair("infoId",
					params[0]);

			String response = HttpUtils.request(activity.activity,
					"http://203.0.113.1:8010/HuiHuiApple/MoreAbout.ashx",
					memberIdPair, keyPair, infoIdPair);

			json = new JSONObject(response);

		} catch (Exception e) {
			Log.e("MoreInfoDetailActivity", "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	final protected Object doInBackground(Object params[]) {
		return fetchInfoDetail((String[]) params);
	}

	@Override
	final protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null)
			ToastUtil.show(activity.activity, activity.activity
					.getString(R.string.message_response_error));
		else
			try {
				if (json.getBoolean("status")) {
					// json is reassigned to the nested object, so Title and Content are read from
					// infoAbout, not from the top level.
					json = json.getJSONObject("infoAbout");
					activity.titleView.setText(json.getString("Title"));
					// With a null base URL, relative links in the content resolve against
					// about:blank. The content is loaded as UTF-8 text/html.
					activity.webView.loadDataWithBaseURL(null,
							json.getString("Content"), "text/html",
							"UTF-8", null);
				} else {
					ToastUtil.show(activity.activity, json
							.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing status, infoAbout, Title or Content shows the parse error text. If
				// Title was already set before Content failed, the title stays.
				ToastUtil.show(activity.activity, e.getMessage());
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
