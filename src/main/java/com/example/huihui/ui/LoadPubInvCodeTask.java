/*
 * Loads the member's invite panel as HTML and shows it in ApplyPubInvCode's WebView. The reply's
 * msg field carries the HTML on success and an error text otherwise, so status decides whether it
 * is rendered or toasted. A wait dialog covers the request.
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

final class LoadPubInvCodeTask extends AsyncTask<String, Integer, JSONObject> {
    final ApplyPubInvCode page;

    private LoadPubInvCodeTask(ApplyPubInvCode page) {
        this.page = page;
    }

    LoadPubInvCodeTask(ApplyPubInvCode page, byte b) {
    	this(page);
    }

    private JSONObject fetchInvitePanel() {
        JSONObject json = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(page.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdValue = new BasicNameValuePair("memberid", memberId);
            NameValuePair timerValue = SignKeyBuilder.buildKeyParam(page.activity);
            String url = "http://203.0.113.10:8010/app/MemberInvitePanel.ashx";
            String jsonStr = HttpUtils.request(page.activity, url, memberIdValue, timerValue);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            // Network or JSON errors leave json null, which is reported as a response error.
            Log.e("ApplyPubInvCode", "网络请求失败", e);
            return json;
        }

        return json;
    }

    protected final JSONObject doInBackground(String... args) {
        return fetchInvitePanel();
    }

    protected final void onPostExecute(JSONObject json) {
    	// Dismissed first so the wait dialog closes on every outcome.
    	DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(page.activity, page.activity.getString(R.string.message_response_error));
        } else {

            try {
                if (json.getBoolean("status")) {
                    // Removes every literal "<dd>" but keeps the closing tags, e.g.
                    // "<dd>A</dd><dd>B</dd>" becomes "A</dd>B</dd>".
                    String webPage = json.getString("msg").replace("<dd>", "");
                    // With a null base URL the page loads as about:blank, so relative links and
                    // images in the HTML do not resolve against the server.
                    page.webView.loadDataWithBaseURL(null, webPage, "text/html", "UTF-8", null);
                } else {
                    String message = json.getString("msg");
                    ToastUtil.show(page.activity, message);
                }
            } catch (JSONException e) {
                // Reached when status or msg is missing or status is not boolean.
                ToastUtil.show(page.activity, e.getMessage());

            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        String title = page.activity.getString(R.string.message_title_tip);
        String message = page.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(page.activity, title, message);
    }

}
