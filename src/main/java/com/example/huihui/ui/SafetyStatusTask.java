/*
 * Checks the member's payment-safety status before a sensitive edit, then routes by the actionType
 * field that the click handler sets on the PersonalMessage screen before it executes the task. One
 * request carries the member id and a key parameter. A true status opens the phone, email or
 * payment-password change screen. A false status opens the security settings and shows the server
 * message.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks payment safety status and routes based on last operation type.
 */
final class SafetyStatusTask extends AsyncTask {

    final PersonalMessage personalMessage;

    private SafetyStatusTask(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    SafetyStatusTask(PersonalMessage personalMessage, byte unused) {
        this(personalMessage);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Any exception from the parameters, the request or the JSON parsing is logged and gives null,
     * which leads to the response-error toast.
     */
    private JSONObject fetchSafetyStatus() {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.personalMessage.activity, AppKeys.memberIdKey);
            NameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.personalMessage.activity);

            String response = HttpUtils.request(this.personalMessage.activity, "http://203.0.113.10:8010/HuiHuiApple/PaymentSafetyTesting.ashx", memberIdPair, keyParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(PersonalMessage.TAG, "网络请求失败", e);
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.fetchSafetyStatus();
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
                    // actionType is read when the reply arrives, not when the task started, so a
                    // click that changes it in between changes the target. A value of 0 opens
                    // ChangePhone, 1 opens ChangeEmail and 2 opens ChangePaymentPwd; any other
                    // value opens nothing.
                    if (this.personalMessage.actionType == 0) {
                        ActivityLauncher.start(this.personalMessage.activity, ChangePhone.class);
                    } else if (this.personalMessage.actionType == 1) {
                        ActivityLauncher.start(this.personalMessage.activity, ChangeEmail.class);
                    } else if (this.personalMessage.actionType == 2) {
                        ActivityLauncher.start(this.personalMessage.activity, ChangePaymentPwd.class);
                    }
                } else {
                    // SecuritySetting is started with no parameters before the toast, so if msg is
                    // missing, the screen is already open when the JSONException toast appears.
                    ActivityLauncher.startWithParams(this.personalMessage.activity, com.example.huihui.ui.SecuritySetting.class, new NameValuePair[0]);
                    ToastUtil.show(this.personalMessage.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(this.personalMessage.activity, e.getMessage());
            }
        }
    }
}
