/*
 * Sends the request that moves the stored member's account to a new phone number, checked by a
 * security answer and an SMS code. ChangePhone supplies the question id through its
 * secretSecurityId field. The caller passes the answer, the new number and the code as a String
 * array. The request also carries the member id, the SignKeyBuilder key parameter and a fixed
 * validation type. When the reply's status is true, the trimmed new number is saved locally under
 * the account key and the screen closes.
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

final class ChangePhoneNumberTask extends AsyncTask {
	
	/**
	 * Holds the screen state; dialogs, toasts, preferences and finish all go through its activity
	 * field.
	 */
	final ChangePhone phone;
	
	private ChangePhoneNumberTask(final ChangePhone activity) {
		super();
		this.phone = activity;
	}
	
	// The byte parameter only distinguishes this constructor from the private one.
	ChangePhoneNumberTask(final ChangePhone activity, byte flag) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(phone.activity, phone.activity.getString(R.string.message_title_tip), phone.activity.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// execute must be handed a String[] directly, as the submit listeners do, or this cast
		// fails.
		final String[] args = (String[]) params;
		
		return sendPhoneChangeRequest(args);
	}
	
	private JSONObject sendPhoneChangeRequest(String... args) {
		JSONObject retVal = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(phone.activity, AppKeys.memberIdKey);
			BasicNameValuePair p0 = new BasicNameValuePair("memberId", memberId);
			NameValuePair p1 = SignKeyBuilder.buildKeyParam(phone.activity);
			BasicNameValuePair p2 = new BasicNameValuePair("secretSecurityId", phone.secretSecurityId);
			BasicNameValuePair p3 = new BasicNameValuePair("answer", args[0]);
			BasicNameValuePair p4 = new BasicNameValuePair("phoneNumber", args[1]);
			BasicNameValuePair p5 = new BasicNameValuePair("vaildCode", args[2]);
			// Fixed at the same value that SendPhoneSmsCodeTask sends as its SMS type.
			BasicNameValuePair p6 = new BasicNameValuePair("vaildType", "4");
			String content = HttpUtils.request(phone.activity, "http://203.0.113.10:8010/AppService/ChangePhoneNumber.ashx",
					p0, p1, p2, p3, p4, p5, p6);
			retVal = new JSONObject(content);
		} catch (Exception e) {
			Log.e(ChangePhone.TAG, "网络请求失败", e);
		}
		
		return retVal;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(phone.activity, phone.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					ToastUtil.show(phone.activity, json.getString("msg"));
					// The saved number is read from phoneEdit at this point, not taken from the
					// request arguments.
					phone.saveString(AppKeys.accountKey, phone.phoneEdit.getText().toString().trim());
					phone.activity.finish();
				} else {
					ToastUtil.show(phone.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(phone.activity, e.getMessage());
				Log.e(ChangePhone.TAG, "解析失败", e);
			}
		}
	}

}
