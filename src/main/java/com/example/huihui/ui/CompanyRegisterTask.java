/*
 * Submits a company registration in the background and acts on the JSON reply. onPreExecute shows
 * a wait dialog on the UI thread. doInBackground sends the fields held in the activity's
 * registJson, plus a list of three head-image files whose paths sit in static fields of
 * RegisterHeadActivity, through HttpUtils.request. onPostExecute closes the dialog and either
 * opens LoginActivity or shows the server's msg. Any failure while building or sending the
 * request, including a key missing from registJson, gives null, which becomes a generic error
 * toast.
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

final class CompanyRegisterTask extends AsyncTask
{
    /**
     * Registration screen that supplies registJson and is finished after a successful
     * registration.
     */
    final RegisterHeadActivity activity;

    private CompanyRegisterTask(RegisterHeadActivity activity)
    {
        super();
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor, and
     * RegisterSubmitClickListener calls it with (byte)0.
     */
    CompanyRegisterTask(RegisterHeadActivity activity, byte ignored)
    {
        this(activity);
    }

    private JSONObject submitCompanyRegister()
    {
        JSONObject json = null;
        try
        {
            // JSONObject.getString throws JSONException when a key is absent, so one missing field
            // aborts the whole request and the method returns null. Some keys are read under one
            // name and sent under another, for example password is sent as passWord and PaymentPwd
            // as paymentPwd.
            NameValuePair realName = new BasicNameValuePair("realName", activity.registJson.getString("realName"));
            NameValuePair sex = new BasicNameValuePair("sex", activity.registJson.getString("sex"));
            NameValuePair phone = new BasicNameValuePair("phoneNumber", activity.registJson.getString("phoneNumber"));
            NameValuePair invCode = new BasicNameValuePair("pubInvCode", activity.registJson.getString("pubInvCode"));
            NameValuePair nickName = new BasicNameValuePair("nickName", activity.registJson.getString("nickName"));
            NameValuePair email = new BasicNameValuePair("email", activity.registJson.getString("email"));
            NameValuePair passWord = new BasicNameValuePair("passWord", activity.registJson.getString("password"));
            NameValuePair smsCode = new BasicNameValuePair("smsCode", activity.registJson.getString("smsCode"));
            NameValuePair paymentPwd = new BasicNameValuePair("paymentPwd", activity.registJson.getString("PaymentPwd"));
            NameValuePair confirmPaymentPwd = new BasicNameValuePair("confirmPaymentPwd", activity.registJson.getString("ConfirmPaymentPwd"));
            NameValuePair questionAnswer = new BasicNameValuePair("questionAnswer", activity.registJson.getString("questionAnswer"));
            
            // Each map names the form field ("name") and the local file path ("path") for one
            // image size. The paths come from static fields, so they must be set before the task
            // runs.
            List<Map<String, String>> fileList = new ArrayList<Map<String, String>>();
            Map<String, String> file1 = new HashMap<String, String>();
            file1.put("name", "photoBigUrl");
            file1.put("path", RegisterHeadActivity.imageBigPath); 
            fileList.add(file1);
            Map<String, String> file2 = new HashMap<String, String>();
            file2.put("name", "photoMidUrl");
            file2.put("path", RegisterHeadActivity.imageMiddlePath); 
            fileList.add(file2);
            Map<String, String> file3 = new HashMap<String, String>();
            file3.put("name", "photoSmlUrl");
            file3.put("path", RegisterHeadActivity.imageSmallPath); 
            fileList.add(file3);
            // Runs on the background thread. The reply text is parsed as one JSON object, and a
            // reply that is not valid JSON also ends in the catch below.
            String resJson = HttpUtils.request(context, "http://203.0.113.10:8010/app/PublicInviteInfoVld_1.ashx", fileList,
                    realName, sex, phone, invCode, nickName, email, passWord, smsCode, paymentPwd, confirmPaymentPwd, questionAnswer);
            json = new JSONObject(resJson);
        } catch (Exception e) {
            // The exception is only logged, so json stays null and onPostExecute reports it as a
            // response error.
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
        return submitCompanyRegister();
    }

    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        // Dismissed before any branch, so the wait dialog closes on every path through this
        // method.
        DialogHelper.dismiss();

        if(json == null) {
            ToastUtil.show(context, context.getString(R.string.message_response_error));
            return;
        }
        
        try {
            // status chooses the outcome, and a reply lacking status or msg goes to the
            // JSONException handler. On success the screen is finished after LoginActivity is
            // opened, so going back does not return to the filled-in form.
            if (json.getBoolean("status")) {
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
        // Runs on the UI thread before doInBackground and is closed by DialogHelper.dismiss in
        // onPostExecute.
        DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
    }

}
