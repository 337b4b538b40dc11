/*
 * Loads one page of invite records for InviteRecordActivity. The execute arguments are the invite
 * state and the page index, as strings, and the background request adds the member id and a sign
 * key. The reply either fills or extends recordAdapter. The activity's pageIndex is stepped back
 * when a later page fails or comes back empty, so it again names the last page that loaded.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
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

final class InviteRecordLoadTask extends AsyncTask<String, Void, Object> {
	
	private final InviteRecordActivity activity;

	InviteRecordLoadTask(InviteRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The wait dialog uses the activity's activity field as its context, like every other call
		// in this task.
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
	}

	@Override
	protected Object doInBackground(String... arg0) {
		
		JSONObject jsonObject = null;
		try {
			String url = "http://203.0.113.10:8010/App/MemberInviteList.ashx";
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			
			NameValuePair param1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair param2 = new BasicNameValuePair("inviteState", arg0[0]);
			NameValuePair param3 = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair param4 = new BasicNameValuePair("pageIndex", arg0[1]);
			
			String result = HttpUtils.request(activity.activity, url, param1, param2, param3, param4);
			jsonObject = new JSONObject(result);
			
		} catch (Exception e) {
			Log.e(InviteRecordActivity.logTag, "网络请求失败", e);
		}
		
		return jsonObject;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		JSONObject json = (JSONObject) result;
		DialogHelper.dismiss();

		if (json == null) {
			// Only pages above 1 are rolled back, so pageIndex never drops below 1 here. For
			// example, a failed load of page 3 leaves it at 2.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
			
		} else {
			try {
				if (json.getBoolean("status")) {
					JSONArray jsonArray = json.getJSONArray("memberInvite");
					
					// Page 1 replaces the adapter's data, while later pages are appended to it.
					if (activity.pageIndex == 1) {
						//第一页啊
						if (jsonArray == null || jsonArray.length() == 0) {
							//如果返回空
							activity.recordAdapter.clear();
							activity.listView.setVisibility(View.GONE);
							activity.noInviteLayout.setVisibility(View.VISIBLE);
							// An empty first page hides the list and shows noInviteLayout.
							// Returning here also skips re-enabling the list and pull-to-load
							// below.
							return;
						
						} else {
							activity.listView.setVisibility(View.VISIBLE);
							activity.noInviteLayout.setVisibility(View.GONE);
							activity.recordAdapter.setData(jsonArray);
						}
					
					} else {
						//非第一页啊
						if (jsonArray == null || jsonArray.length() == 0) {
							//如果返回空
							activity.pageIndex--;
						} else {
							activity.recordAdapter.appendData(jsonArray);
						}
					}
					
					// Reached after any successful page except an empty first page, so an empty
					// later page still leaves pull-to-load on.
					activity.listView.setPullLoadEnabled(true);
					activity.listView.setEnabled(true);
					
				} else {
					if (activity.pageIndex > 1) {
						activity.pageIndex--;
					}
					ToastUtil.show(activity.activity, json.getString("msg"));
				}
				
			} catch (JSONException e) {
				// A JSON error here is only printed as a stack trace, with no toast and no change
				// to pageIndex.
				e.printStackTrace();
			}
		}
	}
	
}
