/*
 * Fetches the user's invitation list for MyInviteFriend behind a wait dialog. When the reply's
 * "status" is true, it replaces friend.inviteArray, attaches friend.inviteAdapter to the list and
 * refreshes it. Otherwise it toasts the server's "msg", the JSON error text, or a generic error
 * when the request failed.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

final class LoadRelationListTask extends AsyncTask {

	LoadRelationListTask(MyInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Ignores its arguments; the request uses only the stored member id and the signing key.
		return requestRelationList();
	}

	@Override
	protected final void onPostExecute(Object result) {

		JSONObject jsonObject = (JSONObject) result;

		DialogHelper.dismiss();

		if (jsonObject == null) {
			ToastUtil
					.show(friend.context,
							friend.context
									.getString(R.string.message_response_error));

		} else {

			try {

				if (jsonObject.getBoolean("status")) {
					// Assigned before the adapter is attached, because InviteAdapter reads
					// friend.inviteArray for its count and rows.
					friend.inviteArray = jsonObject
							.getJSONArray("memberInvitationInvite");

					// Attaches the adapter on each successful load, so the list shows rows even if
					// it had no adapter before.
					friend.listView.setAdapter(friend.inviteAdapter);
					friend.inviteAdapter.notifyDataSetChanged();

				} else {
					ToastUtil.show(friend.context,
							jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// Also reached when "memberInvitationInvite" is missing, in which case inviteArray
				// and the list keep their previous state.
				ToastUtil.show(friend.context, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper
				.show2(friend.context,
						friend.context.getString(R.string.message_title_tip),
						friend.context
								.getString(R.string.message_wait_load_data));
	}

	/**
	 * Returns null on any exception after logging it under MyInviteFriend.TAG, and onPostExecute
	 * shows that as the generic error.
	 */
	private JSONObject requestRelationList() {

		JSONObject data = null;

		try {
			String memberid = UserInfoPrefs.getUserInfo(
					friend.context, AppKeys.memberIdKey);

			BasicNameValuePair memberidParam = new BasicNameValuePair(
					"memberid", memberid);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(friend.context);

			String response = HttpUtils
					.request(
							friend.context,
							"http://203.0.113.10:8010/HuiHuiApple/MemberRelationList.ashx",
							memberidParam, keyParam);

			data = new JSONObject(response);
		} catch (Exception e) {
			Log.e(MyInviteFriend.TAG, "网络请求失败", e);
		}
		return data;
	}

	final MyInviteFriend friend;
}
