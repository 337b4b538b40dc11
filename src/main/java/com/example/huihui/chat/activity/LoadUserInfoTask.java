/*
 * Fetches profiles for people in the conversation list who have no local record, then shows the
 * list. doInBackground posts the current member id, a signature parameter and the comma-separated
 * ids from params[0] to the member-detail endpoint, then returns the parsed JSON, or null on any
 * failure. onPostExecute saves each returned profile through the activity's contactManager. It
 * then installs a fresh ChatHistoryAdapter and re-applies the search box filter.
 */
package com.example.huihui.chat.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import com.example.huihui.chat.adapter.ChatHistoryAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会话列表里本地没有资料的人：按逗号分隔的会员号取资料存到本地，再显示会话列表
 */
final class LoadUserInfoTask extends AsyncTask<String, Integer, JSONObject> {
	final ChatAllHistoryActivity activity;

	/**
	 * The byte argument is ignored.
	 */
	LoadUserInfoTask(ChatAllHistoryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			return new JSONObject(HttpUtils.request(activity.activity, "http://203.0.113.10:8010/api/GetMemberDetail.ashx",
					new BasicNameValuePair("memberid", memberId), SignKeyBuilder.buildKeyParam(activity.activity),
					new BasicNameValuePair("otherIds", params[0])));
		} catch (Exception e) {
			Log.e(ChatAllHistoryActivity.TAG, "网络请求失败", e);
		}
		// Null means the request failed; onPostExecute then skips saving but still builds the
		// list.
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			// A false "status" skips the save loop. If a JSON error occurs partway through, the
			// loop stops, but profiles saved before it remain.
			if (result != null && result.getBoolean("status")) {
				JSONArray array = result.getJSONArray("friendsInfos");
				for (int i = 0; i < array.length(); i++) {
					JSONObject info = array.getJSONObject(i);
					// ConfigBean fields are reused: name holds the member id, folderId the real
					// name, folderName the nickname and path the photo URL; the other three are
					// fixed at "0".
					ConfigBean bean = new ConfigBean();
					bean.setName(info.getString("MemberId"));
					bean.setFolderId(info.getString("RealName"));
					bean.setFolderName(info.getString("NickName"));
					bean.setPath(info.getString("PhotoMidUrl"));
					bean.setBucketName("0");
					bean.setBucketId("0");
					bean.setThumbnail("0");
					activity.contactManager.saveImUser(bean);
				}
			}
		} catch (Exception e) {
			Log.e(ChatAllHistoryActivity.TAG, "", e);
		}
		// 取不到资料也显示列表，名字处为空
		activity.adapter = new ChatHistoryAdapter(activity.activity, activity.conversations);
		activity.listView.setAdapter(activity.adapter);
		// Re-applies the text in the search box so the new adapter shows the same filtered rows as
		// before.
		activity.adapter.getFilter().filter(((EditText) activity.findViewById(R.id.query)).getText());
	}
}
