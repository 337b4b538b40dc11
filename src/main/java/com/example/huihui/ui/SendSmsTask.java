/*
 * Sends one text message to several members through the server. execute takes the recipient ids
 * and the message text; doInBackground posts them with the member id and signature key, and
 * onPostExecute toasts the server's msg, closing the activity only when status is true. A wait
 * dialog is shown for the whole request.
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

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class SendSmsTask extends AsyncTask {
	final SendAllSms sms;
	private SendSmsTask(SendAllSms activity) {
        sms = activity;
    }
	/**
	 * The byte parameter is unused and only selects this package-visible constructor.
	 */
	SendSmsTask(SendAllSms activity, byte b) {
		this(activity);
	}
	@Override
	protected Object doInBackground(Object... params) {
		String[] args = (String[])params;
		return requestSendSms(args);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(sms.activity,sms.activity.getString(R.string.message_title_tip),sms.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject data = (JSONObject)result;
		Activity context = sms.activity;
		DialogHelper.dismiss();
		// Null means the request or JSON parse failed; a generic error string is shown instead.
		if(data == null){
			ToastUtil.show(sms.activity, sms.activity.getString(R.string.message_response_error));
			return;
		}
		// A missing status or msg field raises JSONException, which is toasted and logged.
		try {
			boolean status = data.getBoolean("status");
			// A true status closes the screen; a false one leaves it open after the toast.
			if(status){
				String msg = data.getString("msg");
				ToastUtil.show(sms.activity, msg);
				sms.activity.finish();
			}else{
				String content = data.getString("msg");
				ToastUtil.show(sms.activity, content);
			}
		} catch (JSONException e) {
			ToastUtil.show(sms.activity, e.getMessage());
			Log.e(SendAllSms.TAG,"解析失败",e);
		}
	}
	private JSONObject requestSendSms(String[] args) {
		final String api = "http://203.0.113.10:8010/AppService/SendSms.ashx";
		try{
			String memberId = UserInfoPrefs.getUserInfo(sms.activity, AppKeys.memberIdKey); 
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("memberId",memberId));
			params.add(SignKeyBuilder.buildKeyParam(sms.activity)); //添加key参数
			// args[0] is the comma-joined id list without its trailing comma; args[1] is the
			// trimmed text.
			params.add(new BasicNameValuePair("toMemberIds",args[0]));
			params.add(new BasicNameValuePair("smsContent",args[1]));
			String content = HttpUtils.request(sms.activity, api, params.toArray(new NameValuePair[params.size()]));
			
			return new JSONObject(content);
		} catch (Exception e) {
			Log.e(SendAllSms.TAG,"网络请求失败",e);
		}
		return null;
	}
}
