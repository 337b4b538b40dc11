/*
 * Reloads only the invited-member list for NewFriends and refreshes its screen. A wait dialog
 * opens before the request and closes on the UI thread when the request ends. On success the
 * memberInvite array replaces friendsArray and is saved under AppKeys.memInviteJsonKey. Then the
 * list or the empty layout is shown, based on the combined row count. requestArray is left as it
 * is and counted together with the new array.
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
 * 加载我的朋友列表
 */
final class InviteFriendsLoadTask extends AsyncTask {
	InviteFriendsLoadTask(NewFriends friends) {
        this.friends = friends;
    }


    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 显示加载对话框
		DialogHelper.show2(friends.activity, friends.activity.getString(R.string.message_title_tip),
                friends.activity.getString(R.string.message_wait_load_data));
	}

    @Override
	protected Object doInBackground(Object... params) {
		// Execute arguments are ignored.
		return loadInvites();
	}

    @Override
	protected void onPostExecute(Object result) {
		JSONObject jo = (JSONObject) result;
		Activity activity = friends.activity;
		// 释放加载对话框
		DialogHelper.dismiss();
		if (null == jo) {
			ToastUtil.show(friends.activity,
                    friends.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jo.getBoolean("status");
				if (status) {
                    // requestArray must already be non-null here, because its length is read for
                    // the count just below.
                    friends.friendsArray = jo.getJSONArray("memberInvite");
                    // 保存最近的朋友列表
                    friends.saveString(AppKeys.memInviteJsonKey, friends.friendsArray.toString());
					// Example: 0 new invites and 2 pending requests give a count of 2, so the list
					// stays visible.
					int count = friends.friendsArray.length() + friends.requestArray.length();
					if ((friends.friendsArray == null && friends.requestArray == null) || count == 0) {
                        friends.emptyLayout.setVisibility(View.VISIBLE);
                        friends.listView.setVisibility(View.GONE);
					} else {
                        friends.emptyLayout.setVisibility(View.GONE);
                        friends.listView.setVisibility(View.VISIBLE);
                        // Setting the adapter again and then notifying redraws every row from the
                        // replaced arrays.
                        friends.listView.setAdapter(friends.adapter);
                        friends.adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.show(friends.activity, jo.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(friends.activity, e.getMessage());
				Log.e(NewFriends.TAG, "解析失败", e);
			}
		}
	}

    /**
	 * 加载我的朋友列表
	 */
	private JSONObject loadInvites() {
		try {
			String memberID = UserInfoPrefs.getUserInfo(friends.activity, AppKeys.memberIdKey);
			NameValuePair memberId = new BasicNameValuePair("memberId", memberID);
			NameValuePair signKey = SignKeyBuilder.buildKeyParam(friends.activity);
			String url = "http://203.0.113.10:8010/HuiHuiApple/InviteFriedsList.ashx";
			String jsonStr = HttpUtils.request(friends.activity, url, memberId, signKey);
			JSONObject jsonObject = new JSONObject(jsonStr);
			return jsonObject;
		} catch (Exception e) {
			// Any failure becomes null, which onPostExecute reports with the generic
			// response-error toast.
			Log.e(NewFriends.TAG, "网络请求失败", e);
		}
		return null;
	}

    private final NewFriends	friends;
}
