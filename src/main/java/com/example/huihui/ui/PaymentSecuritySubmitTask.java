/*
 * Submits the payment password, its confirmation, the security answer and the SMS code for the
 * logged-in member, then closes the SecuritySetting screen on success. onPreExecute shows a wait
 * dialog, doInBackground posts the form off the main thread, and onPostExecute dismisses the
 * dialog and shows the server's msg. A failed request or unreadable reply ends in a toast, and the
 * screen stays open.
 */
package com.example.huihui.ui;

import android.content.Context;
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
 * 提交支付安全设置任务
 */
final class PaymentSecuritySubmitTask extends AsyncTask {

    /**
     * The screen that is finished on success and that also serves as the context.
     */
    final SecuritySetting setting;
    private Context context;

    PaymentSecuritySubmitTask(SecuritySetting setting) {
        this.setting = setting;
        this.context = setting;
    }

    /**
     * Expects at least four strings in this order: password, confirmation, question answer, SMS
     * code. Fewer than four throws ArrayIndexOutOfBoundsException, which the catch below turns
     * into a null result.
     */
    private JSONObject submitSettings(String... params) {
        JSONObject result = null;
        try {
            // The member id comes from the stored user info under memberIdKey and is sent as
            // "memberid".
            String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
            BasicNameValuePair memberParam = new BasicNameValuePair("memberid", memberId);
            // SignKeyBuilder adds the signing key parameter the server expects with each member
            // request.
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(context);
            BasicNameValuePair pwdParam = new BasicNameValuePair("password", params[0]);
            BasicNameValuePair confirmParam = new BasicNameValuePair("psdConfirm", params[1]);
            BasicNameValuePair answerParam = new BasicNameValuePair("questionAnswer", params[2]);
            BasicNameValuePair smsParam = new BasicNameValuePair("smsCode", params[3]);
            String url = "http://203.0.113.10:8010/AppApi/PaymentSecuritySettings.ashx";
            // Any exception from building the parameters, the request or the parsing is logged and
            // leaves the result null.
            String json = HttpUtils.request(context, url, memberParam, keyParam, pwdParam, confirmParam, answerParam, smsParam);
            result = new JSONObject(json);
        } catch (Exception e) {
            Log.e(SecuritySetting.TAG, "网络请求失败", e);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // execute must be called with a String[]; the cast fails for any other array type.
        return submitSettings((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        DialogHelper.dismiss();
        if (jsonObj == null) {
            ToastUtil.show(context, context.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = jsonObj.getBoolean("status");
                if (status) {
                    String msg = jsonObj.getString("msg");
                    ToastUtil.show(context, msg);
                    // Only a true status closes the screen; a false status leaves the form open
                    // for the user to correct.
                    setting.finish();
                } else {
                    String msg = jsonObj.getString("msg");
                    ToastUtil.show(context, msg);
                }
            } catch (JSONException e) {
                ToastUtil.show(context, e.getMessage());
                // Parse errors are both shown and logged, unlike the network errors above, which
                // are only logged.
                Log.e(SecuritySetting.TAG, "解析失败", e);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Closed again as the first step of onPostExecute.
        DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
    }
}
