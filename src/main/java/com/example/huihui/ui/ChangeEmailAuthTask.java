/*
 * Sends the security answer, the new email address and the verification code to the
 * ChangeEmailAuth service on a background thread, with a wait dialog shown before the call and
 * dismissed after it. The three strings arrive in that order from the email submit listeners. The
 * member id, the key parameter from SignKeyBuilder and the ChangeEmail's current secretSecurityId
 * are added here. On a true status the new address is stored locally and the screen closes;
 * otherwise the server's message is shown.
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
 * AsyncTask for changing email (authentication).
 */
final class ChangeEmailAuthTask extends AsyncTask<String, Integer, JSONObject> {

    /**
     * Shared ChangeEmail screen: its activity and secretSecurityId are read in the background, and
     * its fields and saveString are used in onPostExecute.
     */
    private final ChangeEmail email;

    ChangeEmailAuthTask(ChangeEmail email) {
        this.email = email;
    }

    /**
     * Expects params as answer, new email, code; a missing element throws inside the try. Any
     * failure while building, sending or parsing is logged and yields null, which onPostExecute
     * reports as a response error.
     */
    private JSONObject requestEmailAuth(String... params) {
        JSONObject resp = null;
        try {
            String memberIdValue = UserInfoPrefs.getUserInfo(email.activity, AppKeys.memberIdKey);
            NameValuePair memberId = new BasicNameValuePair("memberId", memberIdValue);
            NameValuePair key = SignKeyBuilder.buildKeyParam(email.activity);
            NameValuePair secretSecurityId = new BasicNameValuePair("secretSecurityId", email.secretSecurityId);
            NameValuePair answer = new BasicNameValuePair("answer", params[0]);
            NameValuePair newEmail = new BasicNameValuePair("email", params[1]);
            NameValuePair vaildCode = new BasicNameValuePair("vaildCode", params[2]);
            NameValuePair vaildType = new BasicNameValuePair("vaildType", "12");

            String res = HttpUtils.request(email.activity,
                    "http://203.0.113.10:8010/AppService/ChangeEmailAuth.ashx", memberId, key,
                    secretSecurityId, answer, newEmail, vaildCode, vaildType);
            // A reply that is not JSON throws here and is caught below, so the task returns null.
            resp = new JSONObject(res);
        } catch (Exception ex) {
            Log.e(ChangeEmail.TAG, "网络请求失败", ex);
        }
        return resp;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return requestEmailAuth(params);
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        Activity activity = email.activity;
        // Dismissed before branching, so the dialog opened in onPreExecute closes on every
        // outcome.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(email.activity,
                    email.activity
                            .getString(R.string.message_response_error));
        } else {
            try {
                // A missing status or msg key throws JSONException, which the catch below turns
                // into a toast and a log entry.
                if (result.getBoolean("status")) {
                    // On success the message is toasted, then the trimmed emailText content, read
                    // at this moment, is stored under AppKeys.emailKey before the activity
                    // finishes.
                    ToastUtil.show(email.activity,
                            result.getString("msg"));
                    // 返回上一页
                    email.saveString(AppKeys.emailKey,
                            email.emailText.getText().toString()
                                    .trim());
                    email.activity.finish();
                } else {
                    ToastUtil.show(email.activity,
                            result.getString("msg"));
                }
            } catch (JSONException ex) {
                ToastUtil.show(email.activity, ex.getMessage());
                Log.e(ChangeEmail.TAG, "解析失败", ex);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(email.activity, email.activity.getString(R.string.message_title_tip),
                email.activity.getString(R.string.message_wait_load_data));
    }
}
