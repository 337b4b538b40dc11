/*
 * Loads the member's relation list for MyAreaActivity in the background. onPreExecute shows a wait
 * dialog, and doInBackground posts the member id and signing key and parses the JSON reply. On
 * status true, onPostExecute closes the dialog, stores "memberRelationsInfo" in activity.areas and
 * attaches the adapter. Any request or parse exception is logged and returns null, which shows a
 * generic error toast; a server-side failure shows its "msg".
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

final class MemberRelationLoader extends AsyncTask
{

	final MyAreaActivity activity;
	
	MemberRelationLoader(MyAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return requestRelations();
	}

	private JSONObject requestRelations()
	{	
		JSONObject result = null;
		
		try
		{
			// Every Android call here uses activity.activity as the context.
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			BasicNameValuePair param = new BasicNameValuePair("memberid" , memberId);
			NameValuePair apiKeyParam = SignKeyBuilder.buildKeyParam(activity.activity);
			String jsonString = HttpUtils.request(this.activity.activity, 
					"http://203.0.113.10:8010/AppService/MemberRelationList.ashx", param, apiKeyParam);
			result = new JSONObject(jsonString);
		}
		catch (Exception e)
		{
			Log.e(MyAreaActivity.TAG, "网络请求失败", e);
		}
		
		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		JSONObject resultHtml = (JSONObject) result;
		DialogHelper.dismiss();
		
		if(resultHtml == null)
		{
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		}
		else
		{
			try
			{
				boolean isSucess = resultHtml.getBoolean("status");
				if(isSucess)
				{
					// areas must be assigned before the adapter is attached and notified, since
					// the adapter reads this field on each getCount and getView.
					activity.areas = resultHtml.getJSONArray("memberRelationsInfo");
					// The adapter is set again on each successful load, and notifyDataSetChanged
					// then redraws from the new array.
					activity.listView.setAdapter(activity.adapter);
					activity.adapter.notifyDataSetChanged();
				}
				else
				{
					ToastUtil.show(activity.activity, resultHtml.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), 
				activity.activity.getString(R.string.message_wait_load_data));
	}
}
