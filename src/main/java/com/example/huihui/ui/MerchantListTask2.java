/*
 * Fetches the first page of merchants for a city near a position and hands it to the activity's
 * merchant adapter. execute takes city id, latitude and longitude in that order, as AppModelTask
 * passes them. A loading dialog is shown before the request and dismissed when the result arrives.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantListTask2 extends AsyncTask {
	final NativeActivity nativeActivity;

	private MerchantListTask2(NativeActivity nativeActivity) {
		this.nativeActivity = nativeActivity;
	}

	MerchantListTask2(NativeActivity nativeActivity, byte unused) {
		this(nativeActivity);
	}

	/**
	 * Page size 10 and page 1 are fixed, and the keyword, area, district and class filters are
	 * sent empty. This task therefore asks only for the first ten merchants of the city.
	 */
	private JSONObject requestMerchantList(String[] params) {
		JSONObject json;
		try {
			String memberId = UserInfoPrefs.getUserInfo(nativeActivity.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
			BasicNameValuePair pageSizeParam = new BasicNameValuePair("pageSize", "10");
			BasicNameValuePair pageIndexParam = new BasicNameValuePair("pageIndex", "1");
			BasicNameValuePair keywordParam = new BasicNameValuePair("keyword", "");
			BasicNameValuePair cityIdParam = new BasicNameValuePair("CityID", params[0]);
			BasicNameValuePair areaIdParam = new BasicNameValuePair("AreaID", "");
			BasicNameValuePair districtIdParam = new BasicNameValuePair("DistrictID", "");
			BasicNameValuePair classIdParam = new BasicNameValuePair("ClassID", "");
			BasicNameValuePair mapXParam = new BasicNameValuePair("MapX", params[1]);
			BasicNameValuePair mapYParam = new BasicNameValuePair("MapY", params[2]);
			String httpResponse = HttpUtils.request(this.nativeActivity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/GetMerchantCloudMenuList.ashx", memberIdParam,
					pageSizeParam, pageIndexParam, keywordParam, cityIdParam, areaIdParam, districtIdParam,
					classIdParam, mapXParam, mapYParam);
			// Any exception, including an unparsable body, is logged and becomes null for the
			// error toast.
			json = new JSONObject(httpResponse);
		} catch (Exception e) {
			Log.e(NativeActivity.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestMerchantList((String[]) params);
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
				if (json.getBoolean("status")) {
					// The list replaces the adapter's items through setItems. A reply without
					// MerchantList throws and shows the exception message.
					JSONArray merchantList = json
							.getJSONArray("MerchantList");
					if ((merchantList != null)
							|| (merchantList.length() != 0)) {
						this.nativeActivity.merchantAdapter.setItems(merchantList);
					}
				} else {
					ToastUtil.show(this.nativeActivity.activity,
							json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(this.nativeActivity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog opened here is dismissed at the start of onPostExecute, before any result is
		// checked. Success and each failure path therefore close it.
		DialogHelper.show2(this.nativeActivity.activity,
				this.nativeActivity.activity.getString(R.string.message_title_tip),
				this.nativeActivity.activity.getString(R.string.message_wait_load_data));
	}
}
