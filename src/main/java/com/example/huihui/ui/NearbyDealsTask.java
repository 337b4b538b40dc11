/*
 * Requests deals near the activity's current position from a deals service and puts them into the
 * home adapter. Unlike the other tasks, it reads the city name and coordinates straight from
 * NativeActivity fields and takes only the response format as its execute parameter. The reply's
 * deals array is kept in dataArray as well as shown.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class NearbyDealsTask extends AsyncTask {
	final NativeActivity nativeActivity;

	private NearbyDealsTask(NativeActivity nativeActivity) {
		this.nativeActivity = nativeActivity;
	}

	NearbyDealsTask(NativeActivity nativeActivity, byte unused) {
		this(nativeActivity);
	}

	private JSONObject requestNearbyDeals(String[] params) {
		JSONObject json;
		try {
			// mapX is sent as latitude and mapY as longitude, matching how LocationListener fills
			// them. AppModelTask starts this task only once mapX is non-empty.
			BasicNameValuePair cityParam = new BasicNameValuePair("city", nativeActivity.cityName);
			BasicNameValuePair destCityParam = new BasicNameValuePair("destination_city", "");
			BasicNameValuePair latitudeParam = new BasicNameValuePair("latitude", nativeActivity.mapX);
			BasicNameValuePair longitudeParam = new BasicNameValuePair("longitude", nativeActivity.mapY);
			BasicNameValuePair radiusParam = new BasicNameValuePair("radius", "-1");
			BasicNameValuePair regionParam = new BasicNameValuePair("region", "");
			BasicNameValuePair categoryParam = new BasicNameValuePair("category", "");
			BasicNameValuePair isLocal = new BasicNameValuePair("is_local", "");
			BasicNameValuePair keywordParam = new BasicNameValuePair("keyword", "");
			BasicNameValuePair sortParam = new BasicNameValuePair("sort", "7");
			// Paging is fixed at page 1 with a limit of 40. AppModelTask passes an empty string as
			// the format.
			BasicNameValuePair limitParam = new BasicNameValuePair("limit", "40");
			BasicNameValuePair pageParam = new BasicNameValuePair("page", "1");
			BasicNameValuePair formatParam = new BasicNameValuePair("format", params[0]);
			String httpResponse = HttpUtils.request(this.nativeActivity.activity,
					"http://203.0.113.10:8015/DianPing/GetNearByDeals.ashx", cityParam, destCityParam, latitudeParam,
					longitudeParam, radiusParam, regionParam, categoryParam, isLocal, keywordParam, sortParam,
					limitParam, pageParam, formatParam);
			json = new JSONObject(httpResponse);
		} catch (Exception e) {
			Log.e(NativeActivity.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestNearbyDeals((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		Activity activity = this.nativeActivity.activity;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(this.nativeActivity.activity,
					this.nativeActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// This service reports success as the string "OK" in status rather than a boolean,
				// and its failure text sits in error.errorMessage. A missing key on either path
				// ends in the exception toast.
				if (json.getString("status").equals("OK")) {
					this.nativeActivity.dataArray = json.getJSONArray("deals");
					this.nativeActivity.homeAdapter.setPricedItems(nativeActivity.dataArray);
				} else {
					ToastUtil.show(this.nativeActivity.activity,
							json.getJSONObject("error").getString(
									"errorMessage"));
				}
			} catch (JSONException e) {
				ToastUtil.show(this.nativeActivity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
