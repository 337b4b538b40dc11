/*
 * Loads the current member's extra profile data in the background. It shows a wait dialog and
 * sends one request with the member id and a key parameter. On success it stores three real-name
 * fields from the reply's appMore object in user-info preferences. A missing reply or a false
 * status ends in a toast, but a JSON error after the reply arrives is only printed.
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

/**
 * Loads real-name info for current member.
 */
final class RealNameLoadTask extends AsyncTask {

    final PersonalMessage personalMessage;

    private RealNameLoadTask(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    RealNameLoadTask(PersonalMessage personalMessage, byte unused) {
        this(personalMessage);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown before the request starts, and onPostExecute dismisses it before it
        // looks at the result, whatever the outcome.
        DialogHelper.show2(this.personalMessage.activity, this.personalMessage.activity.getString(R.string.message_title_tip), this.personalMessage.activity.getString(R.string.message_wait_load_data));
    }

    /**
     * Any exception from building the parameters, sending the request or parsing the reply is
     * logged and gives null.
     */
    private JSONObject fetchMoreInfo() {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.personalMessage.activity, AppKeys.memberIdKey);
            NameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.personalMessage.activity);

            String response = HttpUtils.request(this.personalMessage.activity, "http://203.0.113.10:8010/HuiHuiApple/More.ashx", memberIdPair, keyParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(PersonalMessage.TAG, "网络请求失败", e);
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.fetchMoreInfo();
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        JSONObject result = (JSONObject) rawResult;
        Activity activity = this.personalMessage.activity;
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(this.personalMessage.activity, this.personalMessage.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // The three saves run in order, so if a later key is missing from appMore, the
                    // earlier values are already written and the rest are skipped.
                    UserInfoPrefs.saveUserInfo(this.personalMessage.activity, "realAccountName", result.getJSONObject("appMore").getString("memberName"));
                    UserInfoPrefs.saveUserInfo(this.personalMessage.activity, "realAccountIdcard", result.getJSONObject("appMore").getString("realAuIdCard"));
                    UserInfoPrefs.saveUserInfo(this.personalMessage.activity, "realAuStatus", result.getJSONObject("appMore").getString("realAuStatus"));
                } else {
                    // When status is false, the server's msg text becomes the toast; if msg is
                    // missing, the JSONException is only printed.
                    ToastUtil.show(this.personalMessage.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
