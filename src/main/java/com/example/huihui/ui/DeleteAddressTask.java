/*
 * Deletes one saved address on the server in the background and updates the address screens.
 * onPreExecute shows a wait dialog. doInBackground posts the member id, a signing key parameter
 * and the address id given as the single string argument, then parses the reply as JSON. On
 * success, onPostExecute toasts the message, reloads the list in addressListActivity and finishes
 * MyAddressAdd. A failure leaves the screen open with a toast.
 */
package com.example.huihui.ui;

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

final class DeleteAddressTask extends AsyncTask {

	final MyAddressAdd add;

	private DeleteAddressTask(MyAddressAdd addressAdd) {
		add = addressAdd;
	}

	DeleteAddressTask(MyAddressAdd addressAdd, byte unused) {
		this(addressAdd);
	}

	/**
	 * args[0] is the address id. Any failure, such as a network error or a non-JSON reply, is
	 * logged and returns null.
	 */
	private JSONObject requestDeleteAddress(String[] args) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(add.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair memberIdPair = new BasicNameValuePair(
					"MemberID", memberId);

			NameValuePair keyPair = SignKeyBuilder
					.buildKeyParam(add.activity);
			BasicNameValuePair addressIdPair = new BasicNameValuePair(
					"AddressID", args[0]);

			String response = HttpUtils
					.request(add.activity,
							"http://203.0.113.1:8010/HuiHuiApple/DeleteCloudMenuAddress.ashx",
							memberIdPair, keyPair,
							addressIdPair);

			return new JSONObject(response);

		} catch (Exception e) {
			Log.e(MyAddressAdd.TAG, "网络请求失败", e);
		}
		return null;
	}

	@Override
	final protected Object doInBackground(Object params[]) {
		return requestDeleteAddress((String[]) params);
	}

	@Override
	final protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(add.activity,
					add.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					ToastUtil.show(add.activity, json.getString("msg"));
					// The address list is asked to reload before this screen finishes, so the
					// screen returned to has refreshed its addresses.
					add.addressListActivity.loadAddresses();
					add.finish();
				} else {
					ToastUtil.show(add.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(add.activity, e.getMessage());
			}
		}
	}

	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(add.activity,
				add.activity.getString(R.string.message_title_tip),
				add.activity.getString(R.string.message_wait_load_data));
	}

}
