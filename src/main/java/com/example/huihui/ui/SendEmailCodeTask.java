/*
 * Asks the EmailSMSCode service to send a verification code for the given email address, with a
 * wait dialog shown around the call. It posts the member id, the SignKeyBuilder key parameter, the
 * address and a fixed type. On a true status it sets ChangeEmail.smsSent, which arms the
 * two-minute resend wait in SendEmailSmsClickListener. The server's message is toasted in both
 * outcomes.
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
 * AsyncTask for sending email verification code.
 */
final class SendEmailCodeTask extends
        AsyncTask<String, Integer, JSONObject> {

    /**
     * Screen that supplies the activity context and receives smsSent.
     */
    private final ChangeEmail email;

    SendEmailCodeTask(ChangeEmail email) {
        this.email = email;
    }

    /**
     * params[0] is the trimmed address from emailText. Any exception is logged and yields null.
     */
    private JSONObject requestEmailCode(String... params) {
        JSONObject resp = null;
        try {
            String memberIdValue = UserInfoPrefs.getUserInfo(email.activity, AppKeys.memberIdKey);
            NameValuePair memberid = new BasicNameValuePair("memberid", memberIdValue);
            NameValuePair key = SignKeyBuilder.buildKeyParam(email.activity);
            NameValuePair emailParam = new BasicNameValuePair("email", params[0]);
            NameValuePair type = new BasicNameValuePair("type", "12");

            String res = HttpUtils.request(email.activity,
                    "http://203.0.113.10:8010/AppService/EmailSMSCode.ashx", memberid, key, emailParam,
                    type);
            resp = new JSONObject(res);
        } catch (Exception ex) {
            Log.e(ChangeEmail.TAG, "网络请求失败", ex);
        }
        return resp;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return requestEmailCode(params);
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        Activity activity = email.activity;
        // Dismissed before branching, so the dialog closes on each outcome.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(email.activity,
                    email.activity
                            .getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    // Always true here, because this branch runs only when status is true; a false
                    // status leaves smsSent unchanged.
                    email.smsSent = result.getBoolean("status");
                    ToastUtil.show(email.activity,
                            result.getString("msg"));
                } else {
                    ToastUtil.show(email.activity,
                            result.getString("msg"));
                }
            } catch (JSONException ex) {
                // A missing status or msg key throws JSONException; its text is toasted and
                // nothing is logged.
                ToastUtil.show(email.activity, ex.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Opens the dialog that onPostExecute closes.
        DialogHelper.show2(email.activity, email.activity.getString(R.string.message_title_tip),
                email.activity.getString(R.string.message_wait_load_data));
    }
}
