/*
 * Sends one email to a comma-separated list of members through the server. execute takes recipient
 * ids, title and body; doInBackground posts them with the member id and a signature key, and
 * onPostExecute shows the server's message, finishing the activity only when status is true. A
 * wait dialog covers the request and is dismissed before any result handling.
 */
package com.example.huihui.ui;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.R;

final class SendEmailTask extends AsyncTask{
	final SendAllEmail email;
	private SendEmailTask(SendAllEmail activity) {
        this.email = activity;
    }
	/**
	 * The byte argument is unused; the click listener passes 0.
	 */
	SendEmailTask(SendAllEmail activity, byte b) {
		this(activity);
	}
	@Override
	protected Object doInBackground(Object... params) {
		String[] args = (String[])params;
		return requestSendEmail(args);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(email.activity,email.activity.getString(R.string.message_title_tip),email.activity.getString(R.string.message_wait_load_data));
	}
	@Override
	protected void onPostExecute(Object result) {
		JSONObject data = (JSONObject)result;
		Activity context = email.activity;
		DialogHelper.dismiss();
		// Null covers both network and JSON parse failures from requestSendEmail.
		if(data == null){
			ToastUtil.show(email.activity, email.activity.getString(R.string.message_response_error));
			return;
		}
		// A missing status or msg field throws JSONException, whose message is toasted and logged.
		try {
			boolean status = data.getBoolean("status");
			// On a false status only the message is shown and the activity stays open.
			if(status){
				String msg = data.getString("msg");
				ToastUtil.show(email.activity, msg);
				email.activity.finish();
			}else{
				String content = data.getString("msg");
				ToastUtil.show(email.activity, content);
			}
		} catch (JSONException e) {
			ToastUtil.show(email.activity, e.getMessage());
			Log.e(SendAllEmail.TAG,"解析失败",e);
		}
	}
	private JSONObject requestSendEmail(String[] args) {
		final String api = "http://203.0.113.10:8010/AppService/SendEmails.ashx";
		try{
			String memberId = UserInfoPrefs.getUserInfo(email.activity, AppKeys.memberIdKey); 
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("memberId",memberId));
			params.add(SignKeyBuilder.buildKeyParam(email.activity)); //添加key参数
			params.add(new BasicNameValuePair("toMemberIds",args[0]));
			params.add(new BasicNameValuePair("title",args[1]));
			params.add(new BasicNameValuePair("emailContent",args[2]));
			String content = HttpUtils.request(email.activity, api, params.toArray(new NameValuePair[params.size()]));
			
			// A non-JSON response body throws here and ends in the catch below, returning null.
			return new JSONObject(content);
		} catch (Exception e) {
			Log.e(SendAllEmail.TAG,"网络请求失败",e);
		}
		return null;
	}
}
