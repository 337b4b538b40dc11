/*
 * Exchanges the authorization code held by WXEntryActivity for an OAuth access-token response in
 * the background, then continues the login chain on the UI thread. doInBackground fetches and
 * parses the JSON and returns null on any failure. onPostExecute reads the openid, stores it in
 * the activity's wxUserInfo and starts WxQqCheckTask with it; when no openid came back, it shows a
 * toast and closes the activity.
 */
package com.example.huihui.ui.wxapi;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class WxAccessTokenTask extends AsyncTask {
	final WXEntryActivity activity;

	private WxAccessTokenTask(WXEntryActivity owner) {
		activity = owner;
	}

	/**
	 * The byte argument is ignored; callers pass (byte) 0 and get the same object the private
	 * constructor builds.
	 */
	WxAccessTokenTask(WXEntryActivity owner, byte b) {
		this(owner);
	}

	/**
	 * 用于执行一个异步任务。你可以在这个方法中去执行你的后台任务
	 */
	private JSONObject requestAccessToken() {
		// Any exception from the request or from JSON parsing is logged and null is returned,
		// which onPostExecute reports as a response error.
		JSONObject result = null;
		try {
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
					+ activity.authCode + "&grant_type=authorization_code";
			String content = HttpUtils
					.request(activity, url);
			return new JSONObject(content);
		} catch (Exception ex) {
			Log.e(WXEntryActivity.logTag, "网络请求失败", ex);
		}
		return result;
	}

	protected final Object doInBackground(Object... params) {
		return requestAccessToken();
	}

	/**
	 * 运行在UI线程，可以更新UI 接收从doInBackground()的返回值
	 */
	protected final void onPostExecute(Object json) {
		JSONObject jsonObject = (JSONObject) json;

		if (jsonObject == null) {

			ToastUtil.show(activity, activity
					.getString(R.string.message_response_error));
			return;
		}

		try {

			// isNull is true both for a missing key and for a JSON null, so an error response
			// without openid takes the else branch.
			if (!jsonObject.isNull("openid")) {
				activity.wxUserInfo = jsonObject.getString("openid");
				// The openid goes as the wxQq value and "2" as the type value of the check
				// request.
				new WxQqCheckTask(activity, (byte) 0).execute(new String[] {
						activity.wxUserInfo, "2" });
			} else {

				ToastUtil.show(activity, "请求失败");
				activity.finish();

			}

		} catch (JSONException ex) {
			ToastUtil.show(activity, ex.getMessage());

		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();

	}
}
