/*
 * Exchanges credit points for the stored member through a server request and reports the result on
 * CreditExchangeActivity. The click listener passes the point amount as a one-element String
 * array. doInBackground adds the member id and the SignKeyBuilder key parameter. onPostExecute
 * closes the DialogHelper dialog and shows the reply's msg as a toast. A true status also finishes
 * the activity, while a null result or an unreadable reply leaves it open.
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

final class CreditExchangeTask extends AsyncTask {
	
	private CreditExchangeActivity activity;
	
	private CreditExchangeTask(final CreditExchangeActivity activity) {
		super();
		this.activity = activity;
	}
	
	// The byte parameter only distinguishes this constructor from the private one.
	CreditExchangeTask(final CreditExchangeActivity activity, byte flag) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The wait text comes from message_wait_load_bank, not the message_wait_load_data string
		// the other tasks show.
		DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_bank));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Requires execute to receive a String[]; args[0] is the amount exactly as typed after
		// trimming, not the parsed double.
		String[] args = (String[]) params;
		return sendExchangeRequest(args);
	}

	private JSONObject sendExchangeRequest(String... args) {
		JSONObject retVal = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity, AppKeys.memberIdKey);
			BasicNameValuePair p0 = new BasicNameValuePair("memberId", memberId);
			NameValuePair p1 = SignKeyBuilder.buildKeyParam(activity);
			BasicNameValuePair p2 = new BasicNameValuePair("integralValue", args[0]);
			String content = HttpUtils.request(activity, "http://203.0.113.10:8010/AppService/CreditsTransaction.ashx",
					p0, p1, p2);
			retVal = new JSONObject(content);
		} catch (Exception e) {
			// An error leaves retVal null, so onPostExecute shows the generic response-error
			// message.
			Log.e(CreditExchangeActivity.TAG, "网络请求失败", e);
		}
		
		return retVal;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(activity, activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					ToastUtil.show(activity, json.getString("msg"));
					activity.finish();
				} else {
					ToastUtil.show(activity, json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity, e.getMessage());
				Log.e(CreditExchangeActivity.TAG, "解析失败", e);
			}
		}
	}

}
