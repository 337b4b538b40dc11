/*
 * Fetches a random security question for the signed-in member in the background and hands it to
 * ResetPasswordActivity.showQuestion. The request carries the stored member id, a key parameter
 * built by SignKeyBuilder and the activity's secretSecurityId. The question is shown only when
 * status is true, and every other outcome ends in a toast. A wait dialog covers the request from
 * onPreExecute until onPostExecute.
 */
package com.example.huihui.ui;

import android.content.Context;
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

final class RandomQuestionTask extends AsyncTask
{

    /**
     * Supplies secretSecurityId and receives the question through showQuestion.
     */
    final ResetPasswordActivity activity;

    private RandomQuestionTask(ResetPasswordActivity owner)
    {
        super();
        activity = owner;
        context = owner;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    RandomQuestionTask(ResetPasswordActivity owner, byte ignored)
    {
        this(owner);
    }

    private JSONObject fetchRandomQuestion()
    {
        JSONObject json = null;
        try
        {
            // Read from stored user info under AppKeys.memberIdKey and sent under the lowercase
            // name memberid.
            String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
            BasicNameValuePair memberId_p = new BasicNameValuePair("memberid", memberId);
            // The pair's name and value are produced by SignKeyBuilder from the context.
            NameValuePair oldKey_p = SignKeyBuilder.buildKeyParam(context);
            BasicNameValuePair secretSecurityId_p = new BasicNameValuePair("secretSecurityId", activity.secretSecurityId);
            String url = "http://203.0.113.10:8010/AppService/PaymentRandomQuestion.ashx";
            String resJson = HttpUtils.request(context, url, memberId_p, oldKey_p, secretSecurityId_p);
            // Any failure, including a reply that is not JSON, is caught below and leaves json
            // null.
            json = new JSONObject(resJson);
        } catch (Exception e) {
            Log.e(ResetPasswordActivity.logTag, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", e);
        }

        return json;
    }

    private Context context;

    protected final Object doInBackground(Object... params)
    {
        return fetchRandomQuestion();
    }

    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        // Dismissed before any branch, so the dialog closes on every path.
        DialogHelper.dismiss();
        if(json == null) {
            ToastUtil.show(context, context.getString(R.string.message_response_error));
            return;
        }

        try {
            if(json.getBoolean("status")) {
                // getJSONObject throws if randomQuestion is missing or not an object. msg must
                // also be present even on success; otherwise the JSONException handler runs and
                // showQuestion is never reached.
                JSONObject question = json.getJSONObject("randomQuestion");
                String message = "";
                message = json.getString("msg");
                ResetPasswordActivity.showQuestion(activity, question);
            } else {
                ToastUtil.show(context, json.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(context, e.getMessage());
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground.
        DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
    }

}
