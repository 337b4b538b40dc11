/*
 * Sends the contacts value, given as the first execute argument, and loads both lists shown by
 * NewFriends from one reply. attentionInfo becomes requestArray and memberInvite becomes
 * friendsArray. Both are saved under their AppKeys entries. Then the adapter is attached and
 * notified, or the empty layout is shown when the combined count is zero. onPostExecute closes the
 * wait dialog first, whatever the result.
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

/**
 * 加载新的好友列表
 */
final class NewFriendsLoadTask extends AsyncTask {
	NewFriendsLoadTask(NewFriends friends) {
        this.friends = friends;
    }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 显示加载对话框
		DialogHelper.show2(this.friends.activity, this.friends.activity.getString(R.string.message_title_tip),
                this.friends.activity.getString(R.string.message_wait_load_data));
	}

    @Override
	protected Object doInBackground(Object... params) {
		// params must be a String array whose first element is the contacts value. Any other array
		// type throws ClassCastException here, outside the catch in loadNewFriends.
		return loadNewFriends((String[]) params);
	}

    @Override
	protected void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		Activity activity = this.friends.activity;
		// 释放加载对话框
		DialogHelper.dismiss();
		if (null == jo) {
			ToastUtil.show(this.friends.activity,
                    this.friends.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jo.getBoolean("status");
				if (status) {
                    // getJSONArray throws JSONException for a missing key. The assignments run in
                    // order, so a missing memberInvite leaves the new requestArray alongside the
                    // old friendsArray.
                    this.friends.requestArray = jo.getJSONArray("attentionInfo");
                    this.friends.friendsArray = jo.getJSONArray("memberInvite");
                    // 保存最近的朋友列表
                    this.friends.saveString(AppKeys.attentionJsonKey, this.friends.requestArray.toString());
                    // Each array is stored as its JSON text under its own key.
                    this.friends.saveString(AppKeys.memInviteJsonKey, this.friends.friendsArray.toString());
					// Example: 0 invites and 0 attention entries give a count of 0 and show the
					// empty layout.
					int count = this.friends.friendsArray.length() + this.friends.requestArray.length();
					if ((this.friends.friendsArray == null && this.friends.requestArray == null) || count == 0) {
                        this.friends.emptyLayout.setVisibility(View.VISIBLE);
                        this.friends.listView.setVisibility(View.GONE);
					} else {
                        this.friends.emptyLayout.setVisibility(View.GONE);
                        this.friends.listView.setVisibility(View.VISIBLE);
                        // Setting the adapter again and then notifying redraws every row from both
                        // replaced arrays.
                        this.friends.listView.setAdapter(this.friends.adapter);
                        this.friends.adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(this.friends.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(this.friends.activity, e.getMessage());
				Log.e(NewFriends.TAG, "解析失败", e);
			}
		}
	}

    /**
	 * 加载新的好友列表
	 */
	private JSONObject loadNewFriends(String... params) {
		try {
			String memberID = UserInfoPrefs.getUserInfo(this.friends.activity, AppKeys.memberIdKey);
			NameValuePair memberId = new BasicNameValuePair("memberId", memberID);
			NameValuePair signKey = SignKeyBuilder.buildKeyParam(this.friends.activity);
			// The contacts value is sent as given; the caller builds it.
			NameValuePair contacts = new BasicNameValuePair("contacts", params[0]);
			String url = "http://203.0.113.10:8010/HuiHuiApple/NewFriedsList.ashx";
			String jsonStr = HttpUtils.request(this.friends.activity, url, memberId, signKey, contacts);
			JSONObject jsonObject = new JSONObject(jsonStr);
			return jsonObject;
		} catch (Exception e) {
			// Any failure, including a missing params element, becomes null and the generic error
			// toast.
			Log.e(NewFriends.TAG, "网络请求失败", e);
		}
		return null;
	}

    private final NewFriends	friends;
}
