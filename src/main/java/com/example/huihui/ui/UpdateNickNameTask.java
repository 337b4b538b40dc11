/*
 * Posts a member update to MemberUpdata.ashx with nickname, birthday, sex and live address, plus
 * the member id and the SignKeyBuilder key parameter. NickNameClickListener2 passes the name and
 * three empty strings. On a true status the trimmed nickNameText content is saved under
 * AppKeys.nickKey and the screen finishes without a toast; on a false status the server's message
 * is shown.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask for updating nickname.
 */
final class UpdateNickNameTask extends
        AsyncTask<String, Integer, JSONObject> {

    /**
     * Shared ChangeNickName: context for the request, and its field and saveString after the
     * response.
     */
    private final ChangeNickName nickName;

    UpdateNickNameTask(ChangeNickName nickName) {
        this.nickName = nickName;
    }

    /**
     * Expects four params in nickname, birthday, sex, live address order; fewer throws inside the
     * try. Any failure is logged and yields null, which is reported as a response error.
     */
    private JSONObject requestUpdateNickName(String... params) {
        JSONObject resp = null;
        try {
            String memberIdValue = UserInfoPrefs.getUserInfo(nickName.activity, AppKeys.memberIdKey);
            NameValuePair memberId = new BasicNameValuePair("memberId",
                    memberIdValue);
            NameValuePair key = SignKeyBuilder.buildKeyParam(nickName.activity);
            NameValuePair nickName2 = new BasicNameValuePair("nickName",
                    params[0]);
            NameValuePair birthday = new BasicNameValuePair("birthday",
                    params[1]);
            NameValuePair sex = new BasicNameValuePair("sex", params[2]);
            NameValuePair liveAddress = new BasicNameValuePair(
                    "liveAddress", params[3]);

            String res = HttpUtils.request(nickName.activity,
                    "http://203.0.113.10:8010/AppService/MemberUpdata.ashx",
                    memberId, key, nickName2, birthday, sex, liveAddress);
            // A reply that is not JSON throws here and becomes null.
            resp = new JSONObject(res);
        } catch (Exception ex) {
            Log.e(ChangeNickName.TAG, "网络请求失败", ex);
        }
        return resp;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return requestUpdateNickName(params);
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        Activity activity = nickName.activity;
        // Called before branching, whatever the outcome.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(nickName.activity,
                    nickName.activity
                            .getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    // The saved nickname is read from the field after the response, not taken from
                    // the request params.
                    nickName.saveString(
                            AppKeys.nickKey,
                            nickName.nickNameText.getText().toString()
                                    .trim());
                    nickName.finish();
                } else {
                    ToastUtil.show(nickName.activity,
                            result.getString("msg"));
                }
            } catch (JSONException ex) {
                // Missing status or msg keys end here; the exception text is toasted and logged.
                ToastUtil.show(nickName.activity, ex.getMessage());
                Log.e(ChangeNickName.TAG, "解析失败", ex);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Only the base hook runs; no dialog is opened.
        super.onPreExecute();
    }
}
