/*
 * Sends a follow request for another member and then refreshes the friends screen. The other
 * member's id is the only execute parameter, and the request also carries the stored member id and
 * a signing key. After a successful reply, the screen's count and friendsArray decide which list
 * is reloaded.
 */
package com.example.huihui.ui;

import android.app.Activity;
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

final class AttentionAddTask extends AsyncTask {
	final NewFriends newFriends;

	private AttentionAddTask(NewFriends newFriends) {
		this.newFriends = newFriends;
	}

	AttentionAddTask(NewFriends newFriends, byte unused) {
		this(newFriends);
	}

	/**
	 * Network and parse failures are logged and return null, so onPostExecute can show the generic
	 * error toast.
	 */
	private JSONObject requestAddAttention(String[] params) {
		JSONObject json;
		try {
			String memberId = UserInfoPrefs
					.getUserInfo(newFriends.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair(
					"memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(this.newFriends.activity);
			BasicNameValuePair otherIdParam = new BasicNameValuePair("otherId",
					params[0]);
			String httpResponse = HttpUtils.request(this.newFriends.activity,
					"http://203.0.113.10:8010/HuiHuiApple/AttentionAdd_1.ashx", memberIdParam, keyParam,
					otherIdParam);
			json = new JSONObject(httpResponse);
		} catch (Exception e) {
			Log.e(NewFriends.TAG, "网络请求失败", e);
			json = null;
		}
		return json;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestAddAttention((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		Activity activity = this.newFriends.activity;
		DialogHelper.dismiss();
		if (json == null) {
			ToastUtil.show(this.newFriends.activity,
					this.newFriends.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (json.getBoolean("status")) {
					// When count has reached the array length, the new-friends list is reloaded
					// for userId. Otherwise the stored fans count becomes the array length minus
					// one (a five-entry array saves "4") before the invite list is reloaded.
					if (newFriends.count >= newFriends.friendsArray.length()) {
						new NewFriendsLoadTask(this.newFriends).execute(new String[] { newFriends.userId });
					} else {
						newFriends.saveString(AppKeys.memFansCountKey,
								new StringBuilder(String
										.valueOf(this.newFriends.friendsArray.length() - 1))
										.toString());
						new InviteFriendsLoadTask(this.newFriends).execute(new String[] { "" });
					}
				} else {
					// A false status shows the server's msg text. A reply lacking status or msg
					// ends in the JSONException toast instead.
					ToastUtil.show(this.newFriends.activity,
							json.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(this.newFriends.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
