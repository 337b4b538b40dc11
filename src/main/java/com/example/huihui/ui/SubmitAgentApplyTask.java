/*
 * Submits the chosen agent level for the logged-in member and, on success, moves on to payment.
 * The server's msg carries an order code, which is passed with the level's LevelPrice to
 * SelectPayType; on failure msg is shown as a toast. A wait dialog covers the request, and
 * agentArray and selectedIndex must still describe the user's pick when the reply arrives.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SubmitAgentApplyTask extends AsyncTask<String, Integer, JSONObject> {
    final ApplyAgentNow activity;

    private SubmitAgentApplyTask(ApplyAgentNow activity) {
        this.activity = activity;
    }

    SubmitAgentApplyTask(ApplyAgentNow activity, byte b) {
    	this(activity);
    }

    /**
     * strings[0] is the DaiLiLevelID chosen in the popup; an empty argument list throws and ends
     * as null.
     */
    private JSONObject requestApplication(String... strings) {
        JSONObject json = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair member = new BasicNameValuePair("memberId", memberId);
            NameValuePair key = SignKeyBuilder.buildKeyParam(activity.activity);
            BasicNameValuePair agentLevelId = new BasicNameValuePair("daiLiLevelID", strings[0]);
            String url = "http://203.0.113.10:8010/app/CCPDaiLiShenQing.ashx";
            String jsonStr = HttpUtils.request(activity.activity, url, member, key, agentLevelId);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e(ApplyAgentNow.tag, "网络请求失败", e);
            return json;
        }

        return json;
    }

    protected final JSONObject doInBackground(String... strings) {
        return requestApplication(strings);
    }

    protected final void onPostExecute(JSONObject json) {
    	// Dismissed first so the wait dialog closes on every outcome.
    	DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {

            try {
                if (json.getBoolean("status")) {
                    // On success msg is the order code, not a message.
                    String id = json.getString("msg");
                    BasicNameValuePair id1 = new BasicNameValuePair("orderCode", id);
                    // LevelPrice is sent as the server's string, e.g. "199.9" stays "199.9" while
                    // the popup label shows 199.
                    BasicNameValuePair priceValue = new BasicNameValuePair("price", activity.agentArray.getJSONObject(activity.selectedIndex).getString("LevelPrice"));
                    ActivityLauncher.startWithParams(activity.activity, SelectPayType.class, new NameValuePair[]{id1, priceValue});

                } else {
                    String message = json.getString("msg");
                    ToastUtil.show(activity.activity, message);
                }
            } catch (JSONException e) {
                // Also covers an out-of-range selectedIndex, since getJSONObject throws
                // JSONException in that case.
                ToastUtil.show(activity.activity, e.getMessage());
                Log.e(ApplyAgentNow.tag, "解析失败", e);
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        String title = activity.activity.getString(R.string.message_title_tip);
        String message = activity.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(activity.activity, title, message);
    }

}
