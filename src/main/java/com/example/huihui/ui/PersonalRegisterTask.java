/*
 * Submits a personal registration in the background, in the same shape as CompanyRegisterTask but
 * with different field names. doInBackground reads ten fields from the activity's registJson,
 * attaches three head-image files whose paths come from static fields of RegisterHeadActivity, and
 * posts them through HttpUtils.request. onPreExecute and onPostExecute show and close a wait
 * dialog. On a true status, LoginActivity opens and the registration screen finishes. Any failure
 * while building or sending the request gives null and a generic error toast.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PersonalRegisterTask extends AsyncTask
{
    /**
     * Registration screen that supplies registJson and is finished on success.
     */
    final RegisterHeadActivity activity;

    private PersonalRegisterTask(RegisterHeadActivity activity)
    {
        super();
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    PersonalRegisterTask(RegisterHeadActivity activity, byte ignored)
    {
        this(activity);
    }

    private JSONObject submitPersonalRegister()
    {
        JSONObject json = null;

        try
        {
            // The outgoing names are capitalised and some differ from the stored ones, for example
            // InviteName is sent as RealName. A missing key throws JSONException and the method
            // returns null.
            NameValuePair realName = new BasicNameValuePair("RealName", activity.registJson.getString("InviteName"));
            NameValuePair nickName = new BasicNameValuePair("NickName", activity.registJson.getString("nickName"));
            NameValuePair email = new BasicNameValuePair("Email", activity.registJson.getString("email"));
            NameValuePair passWord = new BasicNameValuePair("PassWord", activity.registJson.getString("password"));
            // This pair is sent as smsCode, carrying the smsCode value from registJson.
            NameValuePair confirmPassword = new BasicNameValuePair("smsCode", activity.registJson.getString("smsCode"));
            NameValuePair inviteCode = new BasicNameValuePair("InviteCode", activity.registJson.getString("InviteCode"));
            NameValuePair phone = new BasicNameValuePair("Phone", activity.registJson.getString("Phone"));
            NameValuePair paymentPwd = new BasicNameValuePair("PaymentPwd", activity.registJson.getString("PaymentPwd"));
            NameValuePair confirmPaymentPwd = new BasicNameValuePair("ConfirmPaymentPwd", activity.registJson.getString("ConfirmPaymentPwd"));
            NameValuePair questionAnswer = new BasicNameValuePair("questionAnswer", activity.registJson.getString("questionAnswer"));
            // One variable is reused for the three maps. Each map is added before the variable is
            // reassigned, because the list keeps references to the maps.
            List<Map<String, String>> fileList = new ArrayList<Map<String, String>>();
            Map<String, String> file = new HashMap<String, String>();
            file.put("name", "photoBigUrl");
            file.put("path", RegisterHeadActivity.imageBigPath); 
            fileList.add(file);
            file = new HashMap<String, String>();
            file.put("name", "photoMidUrl");
            file.put("path", RegisterHeadActivity.imageMiddlePath); 
            fileList.add(file);
            file = new HashMap<String, String>();
            file.put("name", "photoSmlUrl");
            file.put("path", RegisterHeadActivity.imageSmallPath); 
            fileList.add(file);
            // Posts to the same service path as InviteSubmitTask, but with the image file list and
            // a different set of fields.
            String resJson = HttpUtils.request(context, "http://203.0.113.10:8010/AppService/RegInviteSubmit_1.ashx", fileList,
                    realName, nickName, email, passWord, confirmPassword, inviteCode, phone, paymentPwd, confirmPaymentPwd, questionAnswer);
            json = new JSONObject(resJson);
        } catch (Exception e) {
            // The exception is only logged, so null reaches onPostExecute.
            Log.e(RegisterHeadActivity.logTag, "网络请求失败", e);
        }

        return json;
    }

    /**
     * Same object as activity, held as a Context for toasts, string lookups and the dialog.
     */
    private Context context;

    protected final Object doInBackground(Object... params)
    {
        return submitPersonalRegister();
    }

    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        // Closed before any branch, so the wait dialog never outlives this method.
        DialogHelper.dismiss();

        if(json == null) {
            ToastUtil.show(context, context.getString(R.string.message_response_error));
            return;
        }

        try {
            // A reply lacking status or msg goes to the JSONException handler, which toasts and
            // logs the exception.
            if(json.getBoolean("status")) {
                ToastUtil.show(context, json.getString("msg"));
                activity.openActivity(LoginActivity.class);
                activity.finish();
            } else {
                ToastUtil.show(context, json.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(context, e.getMessage());
            Log.e(RegisterHeadActivity.logTag, "解析失败", e);
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground.
        DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
    }

}
