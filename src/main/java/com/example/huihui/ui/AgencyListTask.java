/*
 * Loads the current member's agency relationship list in the background and switches the
 * ActivityAgency screen between its expandable list and an empty layout. AsyncTask runs
 * onPreExecute on the UI thread to open the wait dialog, then requestAgencyList on a worker thread
 * to post the member id and the sign parameter. onPostExecute then runs back on the UI thread to
 * close the dialog and update the views. A successful result is stored in agency.agencyArray
 * before the adapter is set and notified.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class AgencyListTask extends AsyncTask<Object, Integer, JSONObject>
{
	AgencyListTask(ActivityAgency agency)
	{
		this.agency = agency;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		DialogHelper.show2(agency.activity, agency.activity.getString(R.string.message_title_tip),
				agency.activity.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected JSONObject doInBackground(Object... params)
	{
		return requestAgencyList();
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		Activity context = agency.activity;
		DialogHelper.dismiss();
		// A null result means requestAgencyList caught an exception, so only the generic
		// response-error toast is shown.
		if (result == null)
		{
			ToastUtil.show(agency.activity, agency.activity.getString(R.string.message_response_error));
			return;
		}
		
		try
		{
			// getBoolean throws JSONException when "status" is missing or not a boolean; that
			// lands in the catch below, which toasts the parser message.
			boolean status = result.getBoolean("status");
			if (status)
			{	
				agency.agencyArray = result.getJSONArray("ARelationshipList");
				// An empty array hides the list and shows the empty layout, with a web page loaded
				// into it instead.
				if(agency.agencyArray == null || agency.agencyArray.length() == 0)
				{
					agency.expandableList.setVisibility(View.GONE);		
					agency.emptyLayout.setVisibility(View.VISIBLE);
					agency.webView.loadUrl("http://wx.portal.example/templates/activity/dailides.aspx");
				}
				else
				{
					agency.expandableList.setVisibility(View.VISIBLE);		
					agency.emptyLayout.setVisibility(View.GONE);	
					// The adapter is set again on every successful load before
					// notifyDataSetChanged runs.
					agency.expandableList.setAdapter(agency.agencyAdapter);
					agency.agencyAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				String msg = result.getString("msg");
				ToastUtil.show(agency.activity, msg);
			}
		}
		catch (JSONException e)
		{
			ToastUtil.show(agency.activity, e.getMessage());
		}
	}

	private JSONObject requestAgencyList()
	{
		// Stays null if any step throws, including a failed request or a response that is not
		// JSON.
		JSONObject json = null;
		try
		{
			// get user information
			String memberId = UserInfoPrefs.getUserInfo(agency.activity, AppKeys.memberIdKey);

			BasicNameValuePair memberid = new BasicNameValuePair("memberid", memberId);
			
			// sign value
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(agency.activity);
			
			// Sends memberid from the stored user info and the sign parameter built by
			// SignKeyBuilder.
			String resJson = HttpUtils.request(agency.activity,
					"http://203.0.113.10:8010/HuiHuiApple/AgencyRelationshipList.ashx", memberid, keyParam);
			json = new JSONObject(resJson);
		}
		catch (Exception e)
		{
			Log.e("ActivityAgency", "网络请求失败", e);
		}

		return json;
	}
	
	/**
	 * Owning screen; it supplies the activity context, the views and the agencyArray slot that the
	 * result fills.
	 */
	final ActivityAgency agency;
}
