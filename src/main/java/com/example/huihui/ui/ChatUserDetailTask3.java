/*
 * Fetches a chat partner's profile from the app server in the background, then stores it locally
 * and shows the real name on the UI thread. doInBackground sends the partner id from params[0]
 * together with the logged-in member id and a signed key parameter, and parses the reply as JSON;
 * any exception, including a missing params[0], becomes null. onPostExecute shows an error toast
 * when the result is null or status is false. Otherwise it fills a ConfigBean with the profile and
 * saves it only when the local store has no name for the chat id.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatUserDetailTask3 extends AsyncTask {
    final MctChatActivity activity;

    private ChatUserDetailTask3(MctChatActivity activity) {
        this.activity = activity;
    }

    ChatUserDetailTask3(MctChatActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchChatUserDetail((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (json.getBoolean("status")) {
                // ConfigBean's generic fields carry the profile: name holds the chat id, folderId
                // the real name, folderName the nick name and path the photo, while the other
                // three are fixed to "0". Code that reads these users back must use the same
                // mapping.
                ConfigBean config = new ConfigBean();
                config.setName(activity.chatId);
                config.setFolderId(json.getString("RealName"));
                config.setFolderName(json.getString("NickName"));
                config.setPath(json.getString("PhotoMid"));
                config.setBucketName("0");
                config.setBucketId("0");
                config.setThumbnail("0");
                // store the user locally if it is not known yet (a second chat with him would insert him twice)
                String known = activity.userInfoStore.getByJid(activity.chatId).getName();
                // A null name and an empty name both count as "not stored yet".
                if (known == null || known.equals("")) {
                    activity.userInfoStore.saveImUser(config);
                }
                ((TextView) activity.findViewById(R.id.name)).setText(json.getString("RealName"));
                // Redraws the message rows after the profile has been saved and the title set.
                activity.chatAdapter.refresh();
                return;
            }
            // With status false, the server's own msg text is shown to the user.
            ToastUtil.show(activity.activity, json.getString("msg"));
        } catch (JSONException e) {
            ToastUtil.show(activity.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private JSONObject fetchChatUserDetail(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            return new JSONObject(HttpUtils.request(activity.activity, "http://203.0.113.10:8010/AppService/ChatUserDetail.ashx", new BasicNameValuePair("memberid", memberId), SignKeyBuilder.buildKeyParam(activity.activity), new BasicNameValuePair("getMemberId", params[0])));
        } catch (Exception e) {
            Log.e(MctChatActivity.TAG, "网络请求失败", e);
            return null;
        }
    }
}
