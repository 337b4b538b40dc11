/*
 * Submits a bank card verification amount for the logged-in member on a background thread and
 * reports the server's answer. onPreExecute shows a wait dialog. doInBackground posts the member
 * id, a signing parameter, the amount given as the first execute argument and the activity's
 * bankCardId. onPostExecute dismisses the dialog, closes the activity when status is true, and
 * toasts the server message in both cases. Both activity fields refer to the same activity.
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

final class BankCardVerifyTask extends AsyncTask<String, Integer, JSONObject> {
    final CardVerifyActivity activity;

    private BankCardVerifyTask(CardVerifyActivity activity) {
        this.activity = activity;
        verifyActivity = activity;
    }

    BankCardVerifyTask(CardVerifyActivity activity, byte b) {
        this(activity);
    }

    private CardVerifyActivity verifyActivity;

    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(verifyActivity, verifyActivity.getString(R.string.message_title_tip),
                verifyActivity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        try {
            // The member id is read from stored user info, so a prior login must have saved it.
            String memberId = UserInfoPrefs.getUserInfo(verifyActivity, AppKeys.memberIdKey);
            NameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
            NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(verifyActivity);
            // If execute gets no argument, params[0] throws; the catch below turns that into a
            // null result.
            NameValuePair merchantParam = new BasicNameValuePair("playMoney", params[0]);
            NameValuePair cardIdParam = new BasicNameValuePair("memberBankCardId", activity.bankCardId);

            String jsonStr = HttpUtils.request(verifyActivity, "http://203.0.113.10:8010/HuiHuiApple/BankCardVerification.ashx", memberIdParam, signKeyParam,
                    merchantParam, cardIdParam);
            // Any failure here, network or a body that is not JSON, is logged and yields null.
            // onPostExecute treats null as a response error.
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject;
        } catch (Exception ex) {
            Log.e(CardVerifyActivity.TAG, "网络请求失败", ex);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(verifyActivity, verifyActivity.getString(R.string.message_response_error));
        } else {
            try {
                // A missing status key throws, and the exception text is toasted instead of the
                // server message.
                boolean status = result.getBoolean("status");
                if (status) {
                    // On success the screen is finished first, but the msg toast below still shows
                    // for both outcomes.
                    verifyActivity.finish();
                }
                ToastUtil.show(verifyActivity, result.getString("msg"));
            } catch (JSONException ex) {
                ToastUtil.show(verifyActivity, ex.getMessage());
                Log.e(CardVerifyActivity.TAG, "解析失败", ex);
            }
        }
    }
}
