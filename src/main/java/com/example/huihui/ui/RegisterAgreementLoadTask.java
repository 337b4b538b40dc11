/*
 * Loads a text from the server in the background and renders it as HTML in RegisterAgreement's web
 * view. The caller passes an info id as the first execute argument, and it is sent as infoId. When
 * status is true, the reply's infoAbout.Content string is loaded. Otherwise msg or a generic error
 * is toasted. A wait dialog covers the request.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterAgreementLoadTask extends AsyncTask
{
    /**
     * Owning screen; its activity field supplies the context for toasts and dialogs, and its
     * webView shows the result.
     */
    final RegisterAgreement agreement;

    private RegisterAgreementLoadTask(RegisterAgreement registeragreement)
    {
        super();
        agreement = registeragreement;
    }

    RegisterAgreementLoadTask(RegisterAgreement registeragreement, byte ignored)
    {
        this(registeragreement);
    }

    /**
     * params[0] must be a String. An empty argument list or a non-String value throws inside the
     * try, and the method returns null.
     */
    protected final Object doInBackground(Object... params)
    {
        try
        {
            // agreement itself is passed as the request context.
            String resJson = HttpUtils.request(agreement, "http://203.0.113.1:8010/HuiHuiApple/MoreAbout.ashx",
                    new BasicNameValuePair("infoId", (String)params[0]));
            return new JSONObject(resJson);
        } catch (Exception e) {
            Log.e("RegisterAgreement", "网络请求失败", e);
        }
        return null;
    }

    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        RegisterAgreement registerAgreement = agreement.activity;
        DialogHelper.dismiss();
        if(json == null) {
            ToastUtil.show(agreement.activity, agreement.activity.getString(R.string.message_response_error));
        } else {
            try {
                if(json.getBoolean("status")) {
                    JSONObject info = json.getJSONObject("infoAbout");
                    // The base URL and history URL are null. The content string is rendered as
                    // HTML decoded as UTF-8.
                    agreement.webView.loadDataWithBaseURL(null, info.getString("Content"), "text/html", "UTF-8", null);
                } else {
                    ToastUtil.show(agreement.activity, json.getString("msg"));
                }
            } catch (JSONException e) {
                // A reply lacking status, msg, infoAbout or Content lands here and only the
                // exception text is shown.
                ToastUtil.show(agreement.activity, e.getMessage());
            }
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground.
        DialogHelper.show2(agreement.activity, agreement.activity.getString(R.string.message_title_tip), agreement.activity.getString(R.string.message_wait_load_data));
    }

}
