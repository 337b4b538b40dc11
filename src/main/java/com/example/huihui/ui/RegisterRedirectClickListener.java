/*
 * On click, blanks the payment password fields in SecuritySettingActivity's registInfo, sets a
 * fixed answer value, and opens RegisterHeadActivity with the updated JSON. The activity's
 * requestName is passed along to the launcher.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册重定向点击监听器
 */
final class RegisterRedirectClickListener implements View.OnClickListener {

    private final SecuritySettingActivity activity;

    RegisterRedirectClickListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            JSONObject registInfo = activity.registInfo;
            // Modifies the activity's own registInfo object, so these values stay set after the
            // new screen opens.
            registInfo.put("PaymentPwd", "");
            registInfo.put("ConfirmPaymentPwd", "");
            registInfo.put("questionAnswer", ",|,|,");
            // Serialised after all three puts, so the extra carries the updated values.
            BasicNameValuePair infoParam = new BasicNameValuePair("registInfo", activity.registInfo.toString());
            ActivityLauncher.startWithRequest(activity, RegisterHeadActivity.class, activity.requestName,
                new NameValuePair[]{infoParam});
        } catch (JSONException e) {
            // A JSONException from put skips the launch and is only printed.
            e.printStackTrace();
        }
    }
}
