/*
 * Creates a new menu category on the server in the background, then reloads the category list on
 * the owning MyCloudMenuList screen. requestAddClass builds a signed form request from the stored
 * member and merchant ids plus the category name, and onPostExecute turns the JSON reply into a
 * toast. Any network or parse failure becomes a null result and a generic error toast. Before
 * reloading, it clears the screen's enabled flag, so MenuClassListTask keeps the current selection
 * instead of jumping to the first category and loading its menus.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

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

final class AddMenuClassTask extends AsyncTask<String, Void, JSONObject> {
	final MyCloudMenuList listActivity;

	AddMenuClassTask(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestAddClass(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		Activity activity = listActivity.activity;
		// Closes any dialog shown through DialogHelper first, so it is gone on success, failure
		// and error alike.
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(listActivity.activity, listActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				// A missing or non-boolean "status" throws JSONException, and its message is shown
				// as the toast instead.
				if (result.getBoolean("status")) {
					ToastUtil.show(listActivity.activity, result.getString("msg"));
					listActivity.enabled = false;
					new MenuClassListTask(listActivity).execute("");
				} else {
					ToastUtil.show(listActivity.activity, result.getString("msg"));
				}
			} catch (JSONException JSONException) {
				ToastUtil.show(listActivity.activity, JSONException.getMessage());
			}
		}
	}

	/**
	 * params[0] is the category name; MenuClassDialogConfirmListener passes it trimmed and
	 * non-empty. Any exception, including a reply that is not valid JSON, is logged and returned
	 * as null.
	 */
	private JSONObject requestAddClass(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(listActivity.activity, AppKeys.memberIdKey);
			String merchantId = UserInfoPrefs.getUserInfo(listActivity.activity, "MerchantId");

			BasicNameValuePair pair1 = new BasicNameValuePair("memberid", memberId);
			// The signature pair from SignKeyBuilder goes with the member id; the server receives
			// the member id, signature, name and merchant id as form fields.
			NameValuePair pair = SignKeyBuilder.buildKeyParam(listActivity.activity);
			BasicNameValuePair pair2 = new BasicNameValuePair("menuClassName", params[0]);
			BasicNameValuePair pair3 = new BasicNameValuePair("merchantId", merchantId);

			String output = HttpUtils.request(listActivity.activity, "http://203.0.113.10:8010/HuiHuiApple/AddCloudMenuClass.ashx",
					pair1, pair, pair2, pair3);

			return new JSONObject(output);
		} catch (Exception e) {
			Log.e(MyCloudMenuList.TAG, "网络请求失败", e);
			return null;
		}
	}
}
