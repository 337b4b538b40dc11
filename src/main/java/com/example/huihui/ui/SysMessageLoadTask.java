/*
 * Fetches one page of system messages for SysMessageActivity and shows them in its list. Unlike
 * the shop tasks, the request carries only pageIndex, with no member id or signing parameter.
 * Results replace the adapter's records on page 1 and are appended on later pages. Page is stepped
 * back whenever a load past the first page fails or comes back empty.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

final class SysMessageLoadTask extends AsyncTask {
	final SysMessageActivity activity;
	
	private SysMessageLoadTask(SysMessageActivity activity) {
		this.activity = activity;
	}
	
	private JSONObject requestMessages(String...strings) {
		JSONObject data = null;
		
		try {
			NameValuePair pi = new BasicNameValuePair("pageIndex", strings[0]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/MessageList.ashx";
			String s = HttpUtils.request(activity.activity, url, pi);
			
			data = new JSONObject(s);
		} catch (Exception e) {
			Log.e(SysMessageActivity.TAG, "网络请求失败", e);
		}
		
		return data;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		String[] strings = (String[]) arg0;
		
		return requestMessages(strings);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		JSONObject data = (JSONObject) result;
		
		DialogHelper.dismiss();
		
		// A failed request past page 1 rolls page back one, e.g. 2 becomes 1. Page 1 itself is
		// never decremented.
		if (data == null) {
			if (activity.page > 1)
				activity.page -= 1;
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (data.getBoolean("status")) {
					JSONArray messages = data.getJSONArray("messageInfo");					
					if (activity.page == 1) {
						// With no messages on the first page, the list is cleared and hidden and
						// the empty-state layout is shown. The method then returns before
						// pull-to-load is re-enabled.
						if (messages == null || messages.length() == 0) {
							activity.adapter.clear();
							activity.listView.setVisibility(View.GONE);
							activity.noSysLayout.setVisibility(View.VISIBLE);
							return;
						}
						activity.listView.setVisibility(View.VISIBLE);
						activity.noSysLayout.setVisibility(View.GONE);
						activity.adapter.setRecords(messages);
					} else {
						// An empty later page leaves the list as it is and undoes the page step.
						if (messages == null || messages.length() == 0)
							activity.page--;
						else
							activity.adapter.appendRecords(messages);
					}
					activity.listView.setPullLoadEnabled(true);
					activity.listView.setEnabled(true);
				} else {
					if (activity.page > 1)
						activity.page -= 1;
					ToastUtil.show(activity.activity, data.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}
	
	SysMessageLoadTask(SysMessageActivity sysmessageactivity, byte byte0) {
		this(sysmessageactivity);
	}
}
