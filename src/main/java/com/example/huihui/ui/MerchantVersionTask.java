/*
 * Checks the server for new city and category lists and stores them. The caller passes the current
 * city version and category version as the two execute parameters. The background request sends
 * them with the member id and a sign key. onPostExecute reads the returned version array and
 * replaces a stored list only when that type's returned version is above zero. A null response is
 * ignored without notice, while a false status or malformed JSON shows a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantVersionTask extends AsyncTask {
	final MainActivity activity;

	/**
	 * With fewer than two String parameters, requestVersions fails inside its try and returns
	 * null, so onPostExecute does nothing.
	 */
	protected final Object doInBackground(Object... params) {
		return requestVersions((String[]) params);
	}

	protected final void onPostExecute(Object result) {

		JSONObject response = (JSONObject) result;

		if (response != null) {
			try {
				if (response.getBoolean("status")) {

					JSONArray array = response.getJSONArray("version");

					// A missing or empty version array leaves both stored lists unchanged.
					if ((array == null) || (array.length() == 0))
						return;
					else {

						int cityVersion = 0;
						int categoryVersion = 0;

						// A type that is absent keeps version 0 and is skipped; a type listed
						// twice keeps its last entry. For example, only VersionCity with
						// VersionNum 5 replaces just the city list, stored with version "5".
						for (int i = 0; i < array.length(); i++) {

							JSONObject json = array.getJSONObject(i);

							String type = json.getString("VersionType");

							if ("VersionCity".equals(type)) {
								cityVersion = json.getInt("VersionNum");
							}

							if ("VersionClass".equals(type)) {
								categoryVersion = json.getInt("VersionNum");
							}
						}

						if (cityVersion > 0) {
							JSONArray city = response.getJSONArray("city");
							// replaceCities stores both lists; the key "city" or "category" tells
							// them apart, and the version is passed as a string.
							activity.preferences.replaceCities(city, "city", String.valueOf(cityVersion));
						}

						if (categoryVersion > 0) {
							JSONArray category = response.getJSONArray("category");
							activity.preferences.replaceCities(category, "category", String.valueOf(categoryVersion));
						}
					}
				} else {
					// A false status shows the server's msg text, and no list is touched.
					ToastUtil.show(activity, response.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity, e.getMessage());
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	private MerchantVersionTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	MerchantVersionTask(MainActivity mainActivity, byte b) {
		this(mainActivity);
	}

	private JSONObject requestVersions(String... params) {
		JSONObject json = null;
		try {

			String member_id = UserInfoPrefs.getUserInfo(activity, AppKeys.memberIdKey);

			BasicNameValuePair memberId = new BasicNameValuePair("memberid", member_id);
			NameValuePair signkey = SignKeyBuilder.buildKeyParam(activity);

			// params[0] is sent as the city version and params[1] as the category version.
			BasicNameValuePair cityVersion = new BasicNameValuePair("cityVer", params[0]);
			BasicNameValuePair categoryVersion = new BasicNameValuePair("categoryVer", params[1]);

			String responseText = HttpUtils.request(activity,
					"http://203.0.113.10:8010/AppService/MerchantCityandClass.ashx", memberId, signkey,
					cityVersion, categoryVersion);
			json = new JSONObject(responseText);

		} catch (Exception e) {
			Log.e(MainActivity.logTag, "网络请求失败", e);
		}

		return json;
	}
}
