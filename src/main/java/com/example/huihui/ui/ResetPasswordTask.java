/*
 * Submits a payment-password reset in the background. The stored member id, a SignKeyBuilder key
 * parameter, the activity's secretSecurityId, and the answer, new password and SMS code given to
 * execute are posted through HttpUtils.request. A wait dialog covers the request. The server's msg
 * is toasted, and the reset screen closes only when status is true.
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

final class ResetPasswordTask extends AsyncTask
{
    /**
     * Supplies secretSecurityId for the request.
     */
    final ResetPasswordActivity activity;

    private ResetPasswordTask(ResetPasswordActivity resetpasswordactivity)
    {
        super();
        activity = resetpasswordactivity;
        activity2 = resetpasswordactivity;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    ResetPasswordTask(ResetPasswordActivity resetpasswordactivity, byte ignored)
    {
        this(resetpasswordactivity);
    }

    private JSONObject submitPasswordReset(String[] params)
    {
        JSONObject json = null;
        String url = "http://203.0.113.10:8010/AppService/ForgetPayPassword.ashx";
        try
        {
            String memberId = UserInfoPrefs.getUserInfo(activity2, AppKeys.memberIdKey);
            // Sent under the name memberId, in camel case, while SendSmsCodeTask and
            // RandomQuestionTask send memberid.
            NameValuePair memberId_p = new BasicNameValuePair("memberId", memberId);
            NameValuePair oldKey_p = SignKeyBuilder.buildKeyParam(activity2);
            NameValuePair secretSecurityId_p = new BasicNameValuePair("secretSecurityId", activity.secretSecurityId);
            // Index 0 is the answer, 1 the new password and 2 the SMS code. Fewer than three
            // elements throws inside the try, and the method returns null.
            NameValuePair answer_p = new BasicNameValuePair("answer", params[0]);
            NameValuePair newPwd_p = new BasicNameValuePair("newPwd", params[1]);
            NameValuePair smsCode_p = new BasicNameValuePair("smsCode", params[2]);
            
            String resJson = HttpUtils.request(activity2, url,
                    memberId_p, oldKey_p, secretSecurityId_p, answer_p, newPwd_p, smsCode_p);
            json = new JSONObject(resJson);
        } catch (Exception e) {
            Log.e(ResetPasswordActivity.logTag, "网络请求失败", e);
        }
        return json;
    }

    /**
     * Same object as activity; used for stored info, string lookups, toasts, the dialog and
     * finish.
     */
    private ResetPasswordActivity activity2;

    protected final Object doInBackground(Object... params)
    {
        // The cast holds when execute is given a String[], as ResetPasswordSubmitListener does:
        // the array itself becomes params, so its runtime type stays String[].
        return submitPasswordReset((String[])params);
    }

    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        ResetPasswordActivity resetpasswordactivity = activity2;
        DialogHelper.dismiss();
        // null means the request or parsing failed in submitPasswordReset.
        if(json == null) {
            ToastUtil.show(activity2, activity2.getString(R.string.message_response_error));
            return;
        }

        try {
            // On success only a toast is shown before the screen finishes. A reply lacking status
            // or msg goes to the JSONException handler.
            if(json.getBoolean("status")) {
                ToastUtil.show(activity2, json.getString("msg"));
                activity2.finish();
            } else {
                ToastUtil.show(activity2, json.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(activity2, e.getMessage());
            Log.e(ResetPasswordActivity.logTag, "解析失败", e);
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground.
        DialogHelper.show2(activity2, activity2.getString(R.string.message_title_tip), activity2.getString(R.string.message_wait_load_data));
    }

}
