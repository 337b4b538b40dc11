/*
 * Sends invite-code settings with a caller-given publicInviteCodeId for the logged-in member off
 * the main thread. onPreExecute shows a wait dialog, doInBackground posts the member id, a signed
 * key and four caller values, and onPostExecute closes the dialog, then shows the server's msg or,
 * on success, finishes this screen and opens MainActivity; unlike ApplyCodeTask it does not call
 * finishAll.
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

final class ApplyDelayTask extends AsyncTask<String, Integer, JSONObject> {
    final ApplyDelay activity;

    private ApplyDelayTask(ApplyDelay delay) {
        this.activity = delay;
    }

    /**
     * The package-visible way to create the task; it delegates to the private constructor.
     */
    ApplyDelayTask(ApplyDelay delay, byte b) {
    	this(delay);
    }

    /**
     * Expects args[0] publicInviteCodeId, args[1] max invited count, args[2] expiration date and
     * args[3] description; fewer elements throw inside the try and end as null.
     */
    private JSONObject postInviteCodeEdit(String... args) {
        JSONObject json = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdValue = new BasicNameValuePair("memberid", memberId);
            NameValuePair timerValue = SignKeyBuilder.buildKeyParam(activity.activity);
            BasicNameValuePair publicInviteCodeIdValue = new BasicNameValuePair("publicInviteCodeId", args[0]);
            BasicNameValuePair maxInvitedNumberValue = new BasicNameValuePair("maxInvitedNumber", args[1]);
            BasicNameValuePair expirationDateValue = new BasicNameValuePair("expirationDate", args[2]);
            BasicNameValuePair descriptValue = new BasicNameValuePair("descript", args[3]);
            String url = "http://203.0.113.10:8010/app/MemberInviteCodeAdd.ashx";
            String jsonStr = HttpUtils.request(activity.activity, url, memberIdValue, timerValue, publicInviteCodeIdValue, maxInvitedNumberValue, expirationDateValue, descriptValue);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e("ApplyDelay", "网络请求失败", e);
            return json;
        }

        return json;
    }

    protected final JSONObject doInBackground(String... strings) {
        return postInviteCodeEdit(strings);
    }

    protected final void onPostExecute(JSONObject json) {
    	// Dismissed first so the wait dialog from onPreExecute closes on every outcome.
    	DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {

            try {
                // A missing or non-boolean status throws JSONException, whose message is shown by
                // the catch below.
                if (json.getBoolean("status")) {
                    ToastUtil.show(activity.activity, "修改成功");
                    activity.finish();
                    ActivityLauncher.start(activity.activity, MainActivity.class);
                } else {
                    String message = json.getString("msg");
                    ToastUtil.show(activity.activity, message);
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());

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
