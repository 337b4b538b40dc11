/*
 * Fetches the member's merchant key-value list in the background and, on success, opens
 * SelectActivityType for a result with that list. doInBackground builds a request from the stored
 * member id plus a parameter from SignKeyBuilder, sends it through HttpUtils and parses the reply
 * as JSON. onPostExecute runs on the UI thread, closes the shared progress dialog, and either
 * shows an error toast or reads status, msg and MerchantKeyValueList. The list's JSON text is kept
 * on ActivityBaseInfo.templateId, and pendingRequest serves as the request code.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantKeyValueTask extends AsyncTask {
	final ActivityBaseInfo baseInfo;

	private MerchantKeyValueTask(ActivityBaseInfo activitybaseinfo) {
		super();
		baseInfo = activitybaseinfo;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	MerchantKeyValueTask(ActivityBaseInfo activitybaseinfo, byte unused) {
		this(activitybaseinfo);
	}

	private JSONObject fetchMerchantKeyValues() {
		JSONObject json;

		try {
			String memberId = UserInfoPrefs.getUserInfo(baseInfo.activity, AppKeys.memberIdKey);
			NameValuePair nvp1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair params = SignKeyBuilder
					.buildKeyParam(baseInfo.activity);
			String jsonStr = HttpUtils
					.request(
							baseInfo.activity,
							"http://203.0.113.10:8010/service/MerchantKeyValue.ashx",
							new NameValuePair[] { nvp1, params });
			json = new JSONObject(jsonStr);
		} catch (Exception e) {
			Log.e(ActivityBaseInfo.TAG, "网络请求失败", e);
			json = null;
		}

		return json;
	}

	protected final Object doInBackground(Object aobj[]) {
		return fetchMerchantKeyValues();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		
		Activity activity = baseInfo.activity;
		// The dialog is dismissed before branching, so it closes on error as well as on success.
		DialogHelper.dismiss();

		JSONObject json = (JSONObject) obj;
		if (json == null) {
			ToastUtil.show(baseInfo.activity, baseInfo.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					// The array is stored as its JSON text, for example "[{...},{...}]", and the
					// same text is sent as the itemArray extra.
					baseInfo.templateId = json.getJSONArray("MerchantKeyValueList").toString();
					NameValuePair nvp1 = new BasicNameValuePair("itemArray", baseInfo.templateId);
					NameValuePair nvp2 = new BasicNameValuePair("type", "merchant");
					ActivityLauncher.startForResult(baseInfo.activity, SelectActivityType.class, baseInfo.pendingRequest, new NameValuePair[] { 
							nvp1, nvp2 });
					
					ToastUtil.show(baseInfo.activity, json.getString("msg"));
				} else {
					ToastUtil.show(baseInfo.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				// A reply missing status, msg or MerchantKeyValueList ends here, and the exception
				// message is shown to the user.
				ToastUtil.show(baseInfo.activity, e.getMessage());
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
