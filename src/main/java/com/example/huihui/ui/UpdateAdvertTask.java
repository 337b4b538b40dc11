/*
 * Background request that adds or updates an advert. onPreExecute opens a wait dialog.
 * doInBackground maps the nine string arguments onto named form fields, adds the merchant ID from
 * saved user info and the logo image path as an attachment, and posts them. onPostExecute closes
 * the dialog, toasts the server's msg and finishes the screen only on a true status.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateAdvertTask extends
		AsyncTask {

	final PublishAdvert advert;

	private UpdateAdvertTask(PublishAdvert advert) {
		super();
		this.advert = advert;
	}

	UpdateAdvertTask(PublishAdvert advert, byte b) {
		this(advert);
	}

	/**
	 * params needs at least nine entries in this order: cityId, serviceId, appMctIndexID,
	 * operation, isChange, title, urlType, url, displayPosition.
	 */
	private JSONObject submitAdvert(String... params) {

		JSONObject result = null;
		try {
			String merchantId = UserInfoPrefs.getUserInfo(advert.activity,
					"MerchantId");
			BasicNameValuePair MerchantId = new BasicNameValuePair("merchantId",
					merchantId);
			BasicNameValuePair cityId = new BasicNameValuePair("cityId",
					params[0]);
			BasicNameValuePair svcId = new BasicNameValuePair("serviceId",
					params[1]);
			BasicNameValuePair appMctIndexId = new BasicNameValuePair(
					"appMctIndexID", params[2]);
			BasicNameValuePair operation = new BasicNameValuePair("operation",
					params[3]);
			BasicNameValuePair isChange = new BasicNameValuePair("isChange",
					params[4]);
			BasicNameValuePair title = new BasicNameValuePair("title",
					params[5]);
			BasicNameValuePair urlType = new BasicNameValuePair("urlType",
					params[6]);
			BasicNameValuePair url = new BasicNameValuePair("url",
					params[7]);
			BasicNameValuePair displayPosition = new BasicNameValuePair(
					"displayPosition", params[8]);

			// The image goes as a list of maps with name and path keys, kept apart from the plain
			// fields; PublishAdvert.logoImagePath is attached whether isChange is "1" or "0".
			List<Map<String, String>> attachments = new ArrayList<>();
			Map<String, String> map_oldImgUrl = new HashMap<>();
			map_oldImgUrl.put("name", "oldImgUrl");
			map_oldImgUrl.put("path", PublishAdvert.logoImagePath);
			attachments.add(map_oldImgUrl);

			String responseStr = HttpUtils.request(advert.activity,
					"http://203.0.113.10:8010/app/UpAdServiceAdd_2.ashx", attachments, MerchantId,
					cityId, svcId, appMctIndexId, operation, isChange, title,
					urlType, url, displayPosition);
			result = new JSONObject(responseStr);

		} catch (Exception ex) {
			// Any failure, from a params array with fewer than nine entries to a reply that is not
			// JSON, is logged here and leaves result null.
			Log.e(PublishAdvert.TAG, "网络请求失败", ex);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return submitAdvert((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object params) {
		JSONObject result = (JSONObject) params;
		DialogHelper.dismiss();
		// A null result becomes the generic response-error toast; a reply without status or msg
		// shows the JSON exception's message instead.
		if (result == null)
			ToastUtil.show(
					advert.activity,
					advert.activity
							.getString(R.string.message_response_error));
		else {
			try {
				if (result.getBoolean("status")) {
					ToastUtil.show(advert.activity,
							result.getString("msg"));
					advert.finish();
				} else {
					ToastUtil.show(advert.activity,
							result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(advert.activity,
						e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(advert.activity, advert.activity
				.getString(R.string.message_title_tip),
				advert.activity
						.getString(R.string.message_wait_load_data));
	}

}
