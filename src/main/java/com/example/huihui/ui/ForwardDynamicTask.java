/*
 * Forwards a dynamic post for the current member and, on success, opens FriendDynamic and closes
 * the ForwardDynamic screen. ForwardClickListener executes it with three strings. requestForward
 * runs on a worker thread and sends them as formDynamicID, source and contents, alongside memberid
 * and the sign parameter. onPreExecute and onPostExecute run on the UI thread and bracket the
 * request with a wait dialog.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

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

final class ForwardDynamicTask extends AsyncTask<String, Integer, JSONObject>
{
	ForwardDynamicTask(ForwardDynamic dynamic)
	{
		this.dynamic = dynamic;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		DialogHelper.show2(dynamic.activity, dynamic.activity.getString(R.string.message_title_tip),
				dynamic.activity.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected JSONObject doInBackground(String... params)
	{
		return requestForward(params);
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		Activity context = dynamic.activity;
		DialogHelper.dismiss();
		// Null means the request or the JSON parse threw, so only the generic error toast is
		// shown.
		if (result == null)
		{
			ToastUtil.show(dynamic.activity, dynamic.activity.getString(R.string.message_response_error));
			return;
		}
		
		try
		{
			boolean status = result.getBoolean("status");			
			if (status)
			{
				// FriendDynamic is started before this screen finishes, and the close animation
				// replaces the default exit transition.
				ActivityLauncher.start(dynamic.activity, FriendDynamic.class);
				dynamic.finish();
				dynamic.overridePendingTransition(R.anim.activity_close_exit, 0);
			}
			else
			{
				String msg = result.getString("msg");
				ToastUtil.show(dynamic.activity, msg);
			}
		}
		catch (JSONException e)
		{
			ToastUtil.show(dynamic.activity, e.getMessage());
		}
	}

	private JSONObject requestForward(String ... params)
	{
		JSONObject json = null;
		try
		{
			// get user information
			String memberId = UserInfoPrefs.getUserInfo(dynamic.activity, AppKeys.memberIdKey);
			
			BasicNameValuePair memberid = new BasicNameValuePair("memberid", memberId);
			
			// sign value
			NameValuePair  keyParam = SignKeyBuilder.buildKeyParam(dynamic.activity);
			
			// params must hold at least three strings; fewer throws
			// ArrayIndexOutOfBoundsException, which the catch turns into a null result.
			BasicNameValuePair formDynamicID = new BasicNameValuePair("formDynamicID", params[0]);
			BasicNameValuePair source = new BasicNameValuePair("source", params[1]);
			BasicNameValuePair contents = new BasicNameValuePair("contents", params[2]);

			String resJson = HttpUtils.request(dynamic.activity,
										"http://203.0.113.10:8010/HuiHuiSpace/ForwardingDynamic.ashx", memberid, keyParam,
										formDynamicID, source, contents);
			json = new JSONObject(resJson);
		}
		catch (Exception e)
		{
			Log.e(ForwardDynamic.TAG, "网络请求失败", e);
		}

		return json;
	}
	
	/**
	 * Screen that launched the task; it supplies the context and is finished on success.
	 */
	final ForwardDynamic dynamic;
}
