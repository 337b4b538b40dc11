/*
 * Sends an invite for InviteFirendActivity. A wait dialog is shown, then the background step posts
 * the stored member id, a sign key, and the name, sex and phone, and parses the reply as JSON.
 * Back on the UI thread the dialog is closed. A null result shows a response-error toast, a true
 * status opens InviteResultActivity with the server message and the phone, and a false status
 * toasts msg. Execute arguments must come in the order name, sex, phone.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class InviteFriendTask extends AsyncTask<String, Void, Object> {
	
	private final InviteFirendActivity activity;
	private Context context;
	
	/**
	 * Saved in doInBackground so that onPostExecute can pass the same number on to
	 * InviteResultActivity.
	 */
	private String phone; //手机号码

	InviteFriendTask(InviteFirendActivity activity) {
		this.activity = activity;
		this.context = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
	}

	@Override
	protected Object doInBackground(String... arg0) {
		phone = arg0[2]; 
		
		JSONObject jsonObject = null;
		try {
			String url = "http://203.0.113.10:8010/App/MemberInvite.ashx";
			String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
			
			NameValuePair param1 = new BasicNameValuePair("memberId", memberId);
			NameValuePair param2 = SignKeyBuilder.buildKeyParam(context);
			NameValuePair param3 = new BasicNameValuePair("name", arg0[0]);
			NameValuePair param4 = new BasicNameValuePair("sex", arg0[1]);
			NameValuePair param5 = new BasicNameValuePair("phone", phone);
			
			String result = HttpUtils.request(context, url, param1, param2, param3, param4, param5);
			jsonObject = new JSONObject(result);
			
		} catch (Exception e) {
			// Any failure in the request or in the JSON parse leaves jsonObject null, which
			// onPostExecute reports as a response error.
			Log.e(InviteFirendActivity.logTag, "网络请求失败", e);
		}
		
		return jsonObject;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		JSONObject json = (JSONObject) result;
		// The wait dialog opened in onPreExecute is closed before every branch, the error branches
		// included.
		DialogHelper.dismiss();

		if (json == null) {
			ToastUtil.show(context, context.getString(R.string.message_response_error));
			
		} else {
			try {
				// getBoolean throws JSONException if status is missing or is not a boolean. That
				// lands in the catch below, which toasts the exception message.
				if (json.getBoolean("status")) {
					BasicNameValuePair param1 = new BasicNameValuePair("message", json.getString("msg"));
					BasicNameValuePair param2 = new BasicNameValuePair("phone", phone);
					ActivityLauncher.startWithParams(activity, InviteResultActivity.class, new NameValuePair[]{param1, param2});
				} else {
					ToastUtil.show(context, json.getString("msg"));
				}
				
			} catch (JSONException e) {
				ToastUtil.show(context, e.getMessage());
				Log.e(InviteFirendActivity.logTag, "解析失败", e);
			}
		}
	}
	
}
