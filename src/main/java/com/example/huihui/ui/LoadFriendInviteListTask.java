/*
 * Fetches a member list from the server and fills MyFriends' alphabetical friend list, with a wait
 * dialog shown meanwhile. onPostExecute stores the array in friends.friendsArray and switches
 * between the list panel and the empty layout. Each entry becomes a SortModel whose sort letter
 * comes from the spelling of its RealName. friendList is then sorted with friends.sortHelper and
 * handed to the adapter.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadFriendInviteListTask extends AsyncTask {

	LoadFriendInviteListTask(MyFriends friends) {
		this.friends = friends;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Ignores its arguments; the request uses only the stored member id and the signing key.
		return requestInviteList();
	}

	@Override
	protected final void onPostExecute(Object result) {

		JSONObject jsonObject = (JSONObject) result;

		DialogHelper.dismiss();

		if (jsonObject == null) {
			ToastUtil.show(friends.context,
					friends.context
							.getString(R.string.message_response_error));

		} else {

			try {

				if (jsonObject.getBoolean("status")) {
					friends.friendsArray = jsonObject
							.getJSONArray("memberJoinedInvite");

					// A null or empty array only switches the panels, and friendList and the
					// adapter keep whatever they held before.
					if (friends.friendsArray == null
							|| friends.friendsArray.length() == 0) {
						friends.friendsPanel.setVisibility(View.GONE);
						friends.noFriendLayout.setVisibility(View.VISIBLE);

					} else {
						friends.friendsPanel.setVisibility(View.VISIBLE);
						friends.noFriendLayout.setVisibility(View.GONE);

						for (int i = 0; i < friends.friendsArray.length(); i++) {
							JSONObject jsonObject2 = friends.friendsArray.getJSONObject(i);
							SortModel sortModel = new SortModel();
							sortModel.setId(jsonObject2.getString("MemberID"));
							// The "NickName" value goes into the model's phone field, and the name
							// and photo come from "RealName" and "PhotoUrl".
							sortModel.setPhone(jsonObject2.getString("NickName"));
							sortModel.setName(jsonObject2.getString("RealName"));
							sortModel.setPhotoUrl(jsonObject2.getString("PhotoUrl"));
							String pinyin = friends.characterParser
									.getSpelling(jsonObject2
											.getString("RealName"));
							// Only the first character of the spelling decides the section, and an
							// empty spelling gives an empty string, which fails the letter test
							// below.
							String sortString = pinyin.length() > 0 ? pinyin
									.substring(0, 1).toUpperCase() : "";

							// Example: a spelling "apple" gives "A" and sorts under A, while a
							// spelling that starts with a digit or symbol, or an empty one, goes
							// under "#".
							if (sortString.matches("[A-Z]")) {
								sortModel.setSortLetter(sortString.toUpperCase());
							} else {
								sortModel.setSortLetter("#");
							}

							friends.friendList.add(sortModel);
						}

						// Sorted once, after all entries are added, so the adapter receives the
						// full list in order.
						Collections.sort(friends.friendList,
								friends.sortHelper);

						friends.adapter.updateList(friends.friendList);
					}

				} else {
					ToastUtil.show(friends.context,
							jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				// A missing field in any entry stops the loop there; entries already added stay in
				// friendList, but the adapter is not updated.
				ToastUtil.show(friends.context, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(friends.context,
				friends.context.getString(R.string.message_title_tip),
				friends.context
						.getString(R.string.message_wait_load_data));
	}

	/**
	 * Returns null on any failure, which onPostExecute reports with the generic error message.
	 */
	private JSONObject requestInviteList() {

		JSONObject data = null;

		try {
			String memberid = UserInfoPrefs.getUserInfo(
					friends.context, AppKeys.memberIdKey);

			BasicNameValuePair memberidParam = new BasicNameValuePair(
					"memberid", memberid);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(friends.context);

			String response = HttpUtils
					.request(
							friends.context,
							"http://203.0.113.10:8010/HuiHuiApple/MemberInviteList.ashx",
							memberidParam, keyParam);

			data = new JSONObject(response);
		} catch (Exception e) {
			Log.e(MyFriends.TAG, "网络请求失败", e);
		}
		return data;
	}

	final MyFriends friends;
}
