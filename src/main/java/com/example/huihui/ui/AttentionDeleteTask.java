/*
 * Asks the server to drop the current member's attention link to one other member, then refreshes
 * the friend list on success. doInBackground sends the member id, the signed key parameter and
 * otherId, taken from the first execute argument, and parses the reply. onPostExecute closes the
 * shared progress dialog, then either calls refreshFriends or shows the server's msg. Any network,
 * argument or parse failure comes back as null and shows the generic response-error text.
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

final class AttentionDeleteTask extends AsyncTask<String, Integer, JSONObject> {

    AttentionDeleteTask(QuanZiActivity activity) {
        this.activity = activity;
    }
    /**
     * Owner screen; its activity field supplies the Context for prefs, signing and toasts.
     */
    final QuanZiActivity activity;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        JSONObject jsonObject = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);

            NameValuePair idParameter = new BasicNameValuePair("memberid", memberId);

            NameValuePair keyParameter = SignKeyBuilder.buildKeyParam(activity.activity);

            // param[0] is required: execute() with no arguments throws here, and the catch turns
            // that into a null result.
            NameValuePair otherId = new BasicNameValuePair("otherId", param[0]);

            String url = "http://203.0.113.10:8010/Api/AttentionDelete.ashx";

            String json = HttpUtils.request(activity.activity, url, idParameter, keyParameter, otherId);
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            Log.e(QuanZiActivity.TAG, "网络请求失败", e);
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        DialogHelper.dismiss();
        if (jsonObject == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (jsonObject.getBoolean("status")) {
                    activity.refreshFriends();
                } else {
                    ToastUtil.show(activity.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());
            }
        }
    }
}
