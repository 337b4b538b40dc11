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

final class DeleteAddressTask extends AsyncTask {

	final MyAddressAdd add;

	private DeleteAddressTask(MyAddressAdd myaddressadd) {
		add = myaddressadd;
	}

	DeleteAddressTask(MyAddressAdd myaddressadd, byte byte0) {
		this(myaddressadd);
	}

	private JSONObject requestDeleteAddress(String[] paramArrayOfString) {
		JSONObject jsonobject;
		try {
			String memberId = UserInfoPrefs.getUserInfo(add.activity,
					AppKeys.memberIdKey);
			BasicNameValuePair basicnamevaluepair = new BasicNameValuePair(
					"MemberID", memberId);

			NameValuePair namevaluepair = SignKeyBuilder
					.buildKeyParam(add.activity);
			BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair(
					"AddressID", paramArrayOfString[0]);

			String response = HttpUtils
					.request(add.activity,
							"http://203.0.113.1:8010/HuiHuiApple/DeleteCloudMenuAddress.ashx",
							basicnamevaluepair, namevaluepair,
							basicnamevaluepair2);

			jsonobject = new JSONObject(response);

		} catch (Exception exception) {
			Log.e(MyAddressAdd.TAG, "网络请求失败", exception);
			jsonobject = null;
		}
		return jsonobject;
	}

	@Override
	final protected Object doInBackground(Object aobj[]) {
		return requestDeleteAddress((String[]) aobj);
	}

	@Override
	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		Activity activity = add.activity;
		DialogHelper.dismiss();
		if (jsonobject == null) {
			ToastUtil.show(add.activity,
					add.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (jsonobject.getBoolean("status")) {
					ToastUtil.show(add.activity, jsonobject.getString("msg"));
					add.addressListActivity.loadAddresses();
					add.finish();
				} else {
					ToastUtil.show(add.activity, jsonobject.getString("msg"));
				}
			} catch (JSONException jsonexception) {
				ToastUtil.show(add.activity, jsonexception.getMessage());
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
