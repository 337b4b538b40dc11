/*
 * Requests an SMS verification code for the new phone number entered on ChangePhone.
 * SendSmsClickListener4 passes the number as a one-element String array, and the request adds the
 * member id, the SignKeyBuilder key parameter and a fixed type. A true status sets
 * phone.smsCodeSent, which that listener combines with smsSendTime to refuse a new request within
 * two minutes.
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

final class SendPhoneSmsCodeTask extends AsyncTask {
	
	final ChangePhone phone;
	
	private SendPhoneSmsCodeTask(final ChangePhone activity) {
		super();
		this.phone = activity;
	}
	
	// The byte parameter only distinguishes this constructor from the private one.
	SendPhoneSmsCodeTask(final ChangePhone activity, byte flag) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(phone.activity, phone.activity.getString(R.string.message_title_tip), phone.activity.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// The cast succeeds only because the listener hands execute a String[]; the number is in
		// args[0].
		String[] args = (String[]) params;
		
		return sendSmsCodeRequest(args);
	}
	
	private JSONObject sendSmsCodeRequest(String... args) {
		JSONObject retVal = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(phone.activity, AppKeys.memberIdKey);
			BasicNameValuePair p0 = new BasicNameValuePair("memberid", memberId);
			NameValuePair p1 = SignKeyBuilder.buildKeyParam(phone.activity);
			BasicNameValuePair p2 = new BasicNameValuePair("phoneNumber", args[0]);
			// Fixed at the same value that ChangePhoneNumberTask sends as vaildType.
			BasicNameValuePair p3 = new BasicNameValuePair("type", "4");
			String content = HttpUtils.request(phone.activity, "http://203.0.113.10:8010/AppService/SMSCode.ashx",
					p0, p1, p2, p3);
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
					// The flag is only ever set to true, and only on success, so a failed send
					// keeps an earlier true value, and that earlier success still counts toward
					// the wait.
					phone.smsCodeSent = json.getBoolean("status");
					ToastUtil.show(phone.activity, json.getString("msg"));
				} else {
					ToastUtil.show(phone.activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				// A malformed reply shows the parser's message and leaves smsCodeSent unchanged.
				ToastUtil.show(phone.activity, e.getMessage());
			}
		}
	}

}
