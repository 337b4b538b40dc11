/*
 * Asks the server which layout model applies to a city and switches the home list to match.
 * doInBackground takes the city id as its only parameter and signs the request with the stored
 * member id and a key parameter. onPostExecute stores ModelID in the activity's itemMode and then
 * loads either merchants or nearby deals into the shared list view. A failure at any step becomes
 * a toast.
 */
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
import org.json.JSONException;
import org.json.JSONObject;

final class AppModelTask extends AsyncTask {
	final NativeActivity nativeActivity;

	private AppModelTask(NativeActivity nativeActivity) {
		this.nativeActivity = nativeActivity;
	}

	AppModelTask(NativeActivity nativeActivity, byte unused) {
		this(nativeActivity);
	}

	/**
	 * Any failure, whether a network error or an unparsable body, is logged and becomes null,
	 * which onPostExecute reports with the generic response-error string.
	 */
	private JSONObject requestAppModel(String[] params) {
		JSONObject json;
		try {
			String memberId = UserInfoPrefs.getUserInfo(nativeActivity.activity, AppKeys.memberIdKey);
			BasicNameValuePair memIdParam = new BasicNameValuePair("MemberID", memberId);
			BasicNameValuePair cityIdParam = new BasicNameValuePair("CityID", params[0]);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(nativeActivity.activity);
			String httpResponse = HttpUtils.request(this.nativeActivity.activity,
					"http://203.0.113.10:8010/HuiHuiApple/GetAPPModelByCityID.ashx", memIdParam, cityIdParam,
					keyParam);
			json = new JSONObject(httpResponse);
		} catch (Exception e) {
			Log.e(NativeActivity.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestAppModel((String[]) params);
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
					this.nativeActivity.itemMode = json.getString("ModelID");
					// Any ModelID other than "0" selects the merchant adapter. The follow-up task
					// gets city id, latitude and longitude in the order its request reads them.
					if (!this.nativeActivity.itemMode.equals("0")) {
						// merchant data
						this.nativeActivity.listView.setAdapter(this.nativeActivity.merchantAdapter);
						new MerchantListTask2(this.nativeActivity, (byte) 0).execute(
								new String[] { nativeActivity.cityId, this.nativeActivity.mapX,
										this.nativeActivity.mapY });
					} else {
						// home data
						this.nativeActivity.listView.setAdapter(this.nativeActivity.homeAdapter);
						// Nearby deals need a position, so they are requested only once a location
						// fix has filled mapX. Before that, the home adapter is shown with
						// whatever it already holds.
						if ((this.nativeActivity.mapX != null) && (!this.nativeActivity.mapX.equals(""))) {
							new NearbyDealsTask(this.nativeActivity, (byte) 0).execute(new String[] {""});
						}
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
	}
}
