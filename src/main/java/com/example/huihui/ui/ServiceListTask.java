/*
 * Loads the customer service members of one merchant for the current member and shows them in
 * CustomServiceList, or shows its no-custom layout when there are none. The task must be executed
 * with the merchant id as its first parameter. The request runs on a worker thread with memberid,
 * the sign parameter and merchantId. The UI thread shows the wait dialog before the request and
 * applies the result after it. Because an empty result disables the list and its pull-loading, a
 * later non-empty result has to turn both back on.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServiceListTask extends AsyncTask<String, Integer, JSONObject>
{
	ServiceListTask(CustomServiceList list)
	{
		this.list = list;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		DialogHelper.show2(list.activity, list.activity.getString(R.string.message_title_tip),
				list.activity.getString(R.string.message_wait_load_data));
	}
	
	@Override
	protected JSONObject doInBackground(String... params)
	{
		return requestServiceList(params);
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		Activity context = list.activity;
		DialogHelper.dismiss();
		// A null result means the request or the parse threw, so only the generic error toast is
		// shown.
		if (result == null)
		{
			ToastUtil.show(list.activity, list.activity.getString(R.string.message_response_error));
			return;
		}
		
		try
		{
			boolean status = result.getBoolean("status");
			if (status)
			{
				// A missing key throws JSONException, which the catch reports as a toast.
				JSONArray array = result.getJSONArray("CusServiceMemberList");
				// An empty list clears the adapter, disables the list and its pull-loading, and
				// swaps in the no-custom layout.
				if (array == null || array.length() == 0)
				{
					list.chatAdapter.clear();
					list.listView.setEnabled(false);
					list.listView.setPullLoadEnabled(false);
					list.listView.setVisibility(View.GONE);
					list.noCustomLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					list.listView.setVisibility(View.VISIBLE);
					list.noCustomLayout.setVisibility(View.GONE);
					// Items are set first, then pull-loading and the list are re-enabled, in case
					// an earlier empty result disabled them.
					list.chatAdapter.setItems(array);
					list.listView.setPullLoadEnabled(true);
					list.listView.setEnabled(true);
				}
			}
			else
			{
				String msg = result.getString("msg");
				ToastUtil.show(list.activity, msg);
			}
		}
		catch (JSONException e)
		{
			ToastUtil.show(list.activity, e.getMessage());
		}
	}

	private JSONObject requestServiceList(String... params)
	{
		JSONObject json = null;
		try
		{
			// get user information
			String memberId = UserInfoPrefs.getUserInfo(list.activity, AppKeys.memberIdKey);

			BasicNameValuePair memberid = new BasicNameValuePair("memberid", memberId);
			// params[0] is the merchant id; executing the task without it throws, and the result
			// is null.
			BasicNameValuePair merchantId = new BasicNameValuePair("merchantId", params[0]);

			// sign value
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(list.activity);

			String resJson = HttpUtils.request(list.activity,
					"http://203.0.113.10:8010/HuiHuiApple/CustomerServiceList.ashx", memberid,
					keyParam, merchantId);
			json = new JSONObject(resJson);
		}
		catch (Exception e)
		{
			Log.e("CustomServiceList", "网络请求失败", e);
		}

		return json;
	}
	
	final CustomServiceList list;
}
