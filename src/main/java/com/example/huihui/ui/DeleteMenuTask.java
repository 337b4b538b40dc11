/*
 * Deletes a single menu, not a category, on the server in the background. On success it reloads
 * the menus of the category held in currentName through MenuListLoader. Unlike the category tasks,
 * it leaves enabled untouched and does not refetch the category list. Failures in the request or
 * in parsing the reply turn into a null result and a generic error toast.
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

final class DeleteMenuTask extends AsyncTask<String, Void, JSONObject> {
	final MyCloudMenuList listActivity;

	DeleteMenuTask(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestDeleteMenu(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		Activity activity = listActivity.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(listActivity.activity, listActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					ToastUtil.show(listActivity.activity, result.getString("msg"));
					// Reloads the menus of the selected category only, so the category list and
					// its highlighted row stay as they are.
					new MenuListLoader(listActivity).execute(new String[] { listActivity.currentName });
				} else {
					ToastUtil.show(listActivity.activity, result.getString("msg"));
				}
			} catch (JSONException JSONException) {
				ToastUtil.show(listActivity.activity, JSONException.getMessage());
			}
		}
	}

	/**
	 * params[0] is the menu id; only the member id, signature and that id are sent, with no
	 * merchant id. Any exception is logged and returned as null.
	 */
	private JSONObject requestDeleteMenu(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(listActivity.activity, AppKeys.memberIdKey);

			BasicNameValuePair pair1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair pair = SignKeyBuilder.buildKeyParam(listActivity.activity);
			BasicNameValuePair pair2 = new BasicNameValuePair("cloudMenuId", params[0]);

			String output = HttpUtils.request(listActivity.activity, "http://203.0.113.10:8010/HuiHuiApple/DeleteCloudMenu.ashx",
					pair1, pair, pair2);

			return new JSONObject(output);
		} catch (Exception e) {
			Log.e(MyCloudMenuList.TAG, "网络请求失败", e);
			return null;
		}
	}
}
