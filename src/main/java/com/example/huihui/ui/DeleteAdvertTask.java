/*
 * Background request that deletes one advert by its index ID. onPreExecute shows a wait dialog on
 * the UI thread, doInBackground posts the ID and parses the reply as JSON, and onPostExecute
 * closes the dialog, toasts the server's msg and finishes the PublishAdvert screen only when
 * status is true.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class DeleteAdvertTask extends
		AsyncTask {

	final PublishAdvert advert;

	private DeleteAdvertTask(PublishAdvert advert) {
		super();
		this.advert = advert;
	}

	DeleteAdvertTask(PublishAdvert advert, byte b) {
		this(advert);
	}

	/**
	 * Returns null on any failure, whether a network error or a reply that is not JSON;
	 * onPostExecute turns that into the generic error toast.
	 */
	private JSONObject requestDelete(String... ids) {
		JSONObject result = null;
		try {
			BasicNameValuePair appMctIndexId = new BasicNameValuePair(
					"appMctIndexID", ids[0]);
			String responseStr = HttpUtils.request(advert.activity,
					"http://203.0.113.10:8010/app/UpAdDelete.ashx", appMctIndexId);
			result = new JSONObject(responseStr);
		} catch (Exception ex) {
			Log.e(PublishAdvert.TAG, "网络请求失败", ex);
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The caller passes a String[] as the whole varargs array, so it can be cast back; only
		// ids[0] is read.
		return requestDelete((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object params) {
		JSONObject result = (JSONObject) params;
		DialogHelper.dismiss();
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
