/*
 * Fetches app config text for the logged-in member and fills BackMoneyIntro's two titles and two
 * content views from the AppconfigSession object in the reply. The request carries the member id
 * and a signed key parameter. A wait dialog shows from onPreExecute until onPostExecute, and
 * failures end in a toast.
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

final class LoadAppConfigTask extends AsyncTask<String, Integer, JSONObject> {
    final BackMoneyIntro intro;

    private LoadAppConfigTask(BackMoneyIntro intro) {
        this.intro = intro;
    }

    LoadAppConfigTask(BackMoneyIntro intro, byte b) {
    	this(intro);
    }

    private JSONObject fetchAppConfig() {
        JSONObject json = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(intro.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdValue = new BasicNameValuePair("memberid", memberId);
            NameValuePair timerValue = SignKeyBuilder.buildKeyParam(intro.activity);
            String url = "http://203.0.113.10:8010/app/AppConfigInfo.ashx";
            String jsonStr = HttpUtils.request(intro.activity, url, memberIdValue, timerValue);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            // Network or JSON errors leave json null, which is reported as a response error.
            Log.e(BackMoneyIntro.tag, "网络请求失败", e);
            return json;
        }

        return json;
    }

    protected final JSONObject doInBackground(String... strings) {
        return fetchAppConfig();
    }

    protected final void onPostExecute(JSONObject json) {
    	// Dismissed first so the wait dialog closes on every outcome.
    	DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(intro.activity, intro.activity.getString(R.string.message_response_error));
        } else {

            try {
                if (json.getBoolean("status")) {
                    // A missing AppconfigSession throws before any view changes.
                    JSONObject sessionInfo = json.getJSONObject("AppconfigSession");
                    // Each title is read just before use, so if Title2 is missing, title1View is
                    // already updated while the other three views keep their old text.
                    intro.title1View.setText(sessionInfo.getString("Title1"));
                    intro.title2View.setText(sessionInfo.getString("Title2"));
                    // Both contents are read before either is set, so a missing Content2 leaves
                    // both content views unchanged.
                    String content1Str = sessionInfo.getString("Content1");
                    String content2Str = sessionInfo.getString("Content2");
                    intro.content1View.setText(content1Str);
                    intro.content2View.setText(content2Str);
                } else {
                    // On failure msg holds the server's message text.
                    String message = json.getString("msg");
                    ToastUtil.show(intro.activity, message);
                }
            } catch (JSONException e) {
                ToastUtil.show(intro.activity, e.getMessage());
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        String title = intro.activity.getString(R.string.message_title_tip);
        String message = intro.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(intro.activity, title, message);
    }

}
