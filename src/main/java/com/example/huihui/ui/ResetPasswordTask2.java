/*
 * Resets a forgotten password. On a worker thread it posts the phone number, new password,
 * confirmation and SMS code; on the UI thread it shows the server's message and finishes
 * ForgetPassword on success. Callers must pass those four strings in that order.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ResetPasswordTask2 extends AsyncTask<String, Integer, JSONObject>
{
	ResetPasswordTask2(ForgetPassword activity)
	{
		this.activity = activity;
		// context and activity hold the same ForgetPassword instance; context is the one used for
		// the dialog and toasts.
		this.context = activity;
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
		return requestResetPassword(params);
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		Activity context = this.context;
		DialogHelper.dismiss();
		// A null result means the request or the JSON parse threw.
		if (result == null)
		{
			ToastUtil.show(this.context, this.context.getString(R.string.message_response_error));
			return;
		}
		
		try
		{
			boolean status = result.getBoolean("status");
			if(status)
			{
				// The server's msg is shown on success too, just before the screen finishes.
				ToastUtil.show(this.context, result.getString("msg"));
				
				activity.finish();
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

	private JSONObject requestResetPassword(String ... params)
	{
		JSONObject json = null;
		try
		{
			// Fewer than four params throws before any request is sent, and the catch returns
			// null.
			BasicNameValuePair _phoneNumber = new BasicNameValuePair("phoneNumber", params[0]);
			BasicNameValuePair _newPwd = new BasicNameValuePair("newPwd", params[1]);
			BasicNameValuePair _confirmPwd = new BasicNameValuePair("confirmPwd", params[2]);
			BasicNameValuePair _smsCode = new BasicNameValuePair("smsCode", params[3]);
			String resJson = HttpUtils.request(this.context, "http://203.0.113.10:8010/HuiHuiApple/FindBackPassword.ashx",
					_phoneNumber, _newPwd, _confirmPwd, _smsCode);
			// Logs the raw response at warn level before it is parsed.
			Log.w("ForgetPassword", "resJson" + resJson);
			json = new JSONObject(resJson);
		}
		catch (Exception e)
		{
			Log.e("ForgetPassword", "网络请求失败", e);
		}

		return json;
	}
	
	private Activity context;
	final ForgetPassword activity;
}
