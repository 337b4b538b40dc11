/*
 * Fetches the member's real-name verification record and hands it to the status screen.
 * onPreExecute hides the root view and shows the shared wait dialog. doInBackground sends the
 * member id and signed key and parses the reply into JSON, or returns null on any failure.
 * onPostExecute closes the dialog and, on a true status, passes the realAttestation object and msg
 * to showStatus; otherwise it toasts the msg.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class RealAccountStatusTask extends AsyncTask<String, Integer, JSONObject> {
    final RealAccountStatusActivity activity;

    RealAccountStatusTask(RealAccountStatusActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The same object as activity, kept as a Context for prefs, dialogs and toasts.
     */
    private Context context;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The root view stays hidden while loading; only the success path passes data on to
        // showStatus, and this task itself never makes the view visible again.
        activity.rootView.setVisibility(View.INVISIBLE);
        DialogHelper.show2(this.context, this.context.getString(R.string.message_title_tip),
                this.context.getString(R.string.message_wait_load_data));
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        JSONObject jsonObject = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.context, AppKeys.memberIdKey);

            NameValuePair idParameter = new BasicNameValuePair("memberid", memberId);

            NameValuePair keyParameter = SignKeyBuilder.buildKeyParam(this.context);

            String url = "http://203.0.113.10:8010/Api/RealAttestation.ashx";

            String json = HttpUtils.request(this.context, url, idParameter, keyParameter);
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            Log.e(RealAccountStatusActivity.TAG, "网络请求失败", e);
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        DialogHelper.dismiss();
        if (jsonObject == null) {
            ToastUtil.show(this.context, this.context.getString(R.string.message_response_error));
        } else {
            try {
                if (jsonObject.getBoolean("status")) {
                    RealAccountStatusActivity.showStatus(activity, jsonObject.getJSONObject("realAttestation"), jsonObject.getString("msg"));
                } else {
                    ToastUtil.show(this.context, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                // A reply with a true status but no realAttestation object ends up here and shows
                // the parse error text.
                ToastUtil.show(this.context, e.getMessage());
            }
        }
    }
}
