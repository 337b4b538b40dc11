/*
 * Loads one activity's details from the server on a background thread and copies them into the
 * form fields of the ActivityBaseInfo screen it holds. onPreExecute shows a wait dialog on the UI
 * thread. doInBackground posts the member id, a signing key parameter and the activity id.
 * onPostExecute dismisses the dialog, then either fills the inputs and the screen's id fields or
 * shows a toast. The caller must pass the activity id as the first String to execute.
 */
package com.example.huihui.ui;

import android.app.Activity;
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

final class ActivityDetailTask extends AsyncTask {
    /**
     * Screen whose activity supplies the context for every call and whose fields receive the
     * parsed values.
     */
    final ActivityBaseInfo info;

    private ActivityDetailTask(ActivityBaseInfo activityBaseInfo) {
        super();
        this.info = activityBaseInfo;
    }

    /**
     * The byte argument is ignored; it only lets package code reach the private constructor.
     */
    ActivityDetailTask(ActivityBaseInfo activityBaseInfo, byte unused) {
        this(activityBaseInfo);
    }

    /**
     * Any failure becomes null, which onPostExecute reports with the generic response-error toast.
     * This includes a missing params[0], a network error or a body that is not JSON.
     */
    private JSONObject requestActivityDetail(String ... params) {
        JSONObject result;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.info.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam(this.info.activity);
            BasicNameValuePair activityIdPair = new BasicNameValuePair("activityId", params[0]);
            result = new JSONObject(HttpUtils.request(this.info.activity, "http://203.0.113.10:8010/app/ActivityDetail.ashx", memberIdPair, keyPair, activityIdPair));
        }
        catch (Exception e) {
            Log.e(ActivityBaseInfo.TAG, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
            result = null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast works because execute is given a String[]; any other array type would throw
        // ClassCastException here.
        return this.requestActivityDetail((String[])params);
    }

    @Override
    protected final void onPostExecute(Object object) {
        JSONObject response = (JSONObject)object;
        Activity activity = this.info.activity;
        // The dialog is closed before any branch, so it never stays up, whether the response is
        // null, rejected or malformed.
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(this.info.activity, this.info.activity.getString(R.string.message_response_error));
        } else {
            try {
                // A false status carries the server's explanation in "msg", which is shown as a
                // toast instead of filling the form.
                if (response.getBoolean("status")) {
                    // activityInfo stays set on the screen. If a later key is missing, the
                    // JSONException leaves the fields filled so far in place and only the toast
                    // reports it.
                    this.info.activityInfo = response.getJSONObject("Activity");
                    this.info.merchantInput.setText(this.info.activityInfo.getString("MerchantAllName"));
                    this.info.merchantId = this.info.activityInfo.getString("MerchantId");
                    this.info.isSpecial = this.info.activityInfo.getString("IsSpecial");
                    this.info.firstTypeId = this.info.activityInfo.getString("FirstClassID");
                    this.info.secondTypeId = this.info.activityInfo.getString("SecondClassID");
                    // Category names come as "first-second"
                    String[] typeNames = this.info.activityInfo.getString("ActCatgNames").split("-");
                    // Example: "A-B" fills both inputs, "A" leaves the second input blank, and
                    // "A-B-C" drops "C". An empty string yields one empty element, so both inputs
                    // end blank.
                    this.info.firstTypeInput.setText(typeNames.length > 0 ? typeNames[0] : "");
                    this.info.secondTypeInput.setText(typeNames.length > 1 ? typeNames[1] : "");
                    this.info.actNameInput.setText(this.info.activityInfo.getString("ActivityName"));
                    this.info.introInput.setText(this.info.activityInfo.getString("Summary"));
                    this.info.arrangeInput.setText(this.info.activityInfo.getString("Content"));
                    this.info.explainInput.setText(this.info.activityInfo.getString("Explain"));
                } else {
                    ToastUtil.show(this.info.activity, response.getString("msg"));
                }
            }
            catch (JSONException e) {
                ToastUtil.show(this.info.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Activity activity = this.info.activity;
        String title = this.info.activity.getString(R.string.message_title_tip);
        String message = this.info.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(activity, title, message);
    }
}
