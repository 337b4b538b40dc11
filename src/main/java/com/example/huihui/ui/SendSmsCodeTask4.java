/*
 * Requests an SMS verification code for a phone number and records a successful send in
 * ForgetPassword.submitting, which SendSmsClickListener5 reads to throttle resends. The request
 * runs on a worker thread, while the wait dialog and the toast with the server's msg run on the UI
 * thread.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SendSmsCodeTask4 extends AsyncTask<String, Integer, JSONObject>
{
	SendSmsCodeTask4(ForgetPassword activity)
	{
		this.activity = activity;
		context = activity;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		DialogHelper.show2(context, context.getString(R.string.message_title_tip),
				context.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected JSONObject doInBackground(String... params)
	{
		return requestSmsCode(params);
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		Context context = this.context;
		DialogHelper.dismiss();
		if (result == null)
		{
			// Null means the request or the JSON parse threw.
			ToastUtil.show(this.context, this.context.getString(R.string.message_response_error));
			return;
		}
		
		try
		{
			boolean status = result.getBoolean("status");
			if(status)
			{
				// Set only on success, so a failed send leaves the throttle state unchanged.
				activity.submitting = result.getBoolean("status");
				ToastUtil.show(this.context, result.getString("msg"));
			}
			else
			{
				String msg = result.getString("msg");
				ToastUtil.show(this.context, msg);
			}
		}
		catch (JSONException e)
		{
			ToastUtil.show(this.context, e.getMessage());
		}
	}

	private JSONObject requestSmsCode(String ... params)
	{
		JSONObject json = null;
		try
		{
			// params[0] is the trimmed account text, and it is sent together with a fixed type
			// value.
			BasicNameValuePair phoneNumber = new BasicNameValuePair("phoneNumber", params[0]);
			BasicNameValuePair type = new BasicNameValuePair("type", "33");
			
			String resJson = HttpUtils.request(this.context, "http://203.0.113.10:8010/HuiHuiApple/FindBackSMSCode.ashx",
					phoneNumber, type);
			json = new JSONObject(resJson);
		}
		catch (Exception e)
		{
			Log.e("ForgetPassword", "网络请求失败", e);
		}

		return json;
	}
	
	private Context context;
	final ForgetPassword activity;
}
