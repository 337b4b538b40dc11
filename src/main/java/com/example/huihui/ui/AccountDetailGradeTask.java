/*
 * Sends a VIP card grade change for another member to the server in the background and, on
 * success, shows the chosen grade name on the account detail screen. execute expects the target
 * member id as params[0] and the grade id as params[1]. Any failure during the request or JSON
 * parsing yields null and leads to a generic error toast. The dialog closed through DialogHelper
 * is dismissed on every outcome.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

// 账号详情 - 提交等级变更
final class AccountDetailGradeTask extends AsyncTask<String, Void, JSONObject> {
    final ActivityAccountDetail activity;

    private AccountDetailGradeTask(ActivityAccountDetail activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one so that
     * package code can create the task.
     */
    AccountDetailGradeTask(ActivityAccountDetail activity, byte unused) {
        this(activity);
    }

    /**
     * Builds the form from the logged-in member id read from stored user info, params[0] as
     * xMemberID, params[1] as VIPCardGradeID, and the key pair from SignKeyBuilder. Fewer than two
     * params throws, and the catch turns that into null.
     */
    private JSONObject submitGrade(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdParam = new BasicNameValuePair("MemberID", memberId);
            BasicNameValuePair xMemberIdParam = new BasicNameValuePair("xMemberID", params[0]);
            BasicNameValuePair gradeIdParam = new BasicNameValuePair("VIPCardGradeID", params[1]);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);

            String result = HttpUtils.request(activity.activity,
                    "http://203.0.113.10:8010/HuiHuiApple/SetVIPCardMemberGrade_2.ashx",
                    memberIdParam,
                    xMemberIdParam,
                    gradeIdParam,
                    keyParam);

            // A body that is not a JSON object throws here and is caught below, so onPostExecute
            // receives null.
            return new JSONObject(result);
        } catch (Exception e) {
            Log.e("ActivityAccountDetail", "网络请求失败", e);
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return submitGrade(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            // A missing "status" or "msg" throws JSONException, and that message is toasted. The
            // grade name is read at the index selected when the response arrives, so changing the
            // selection during the request changes what is shown.
            if (result.getBoolean("status")) {
                // 更新成功，本地更新显示
                activity.levelView.setText((CharSequence) activity.gradeNames.get(activity.selectedGradeIndex));
            } else {
                ToastUtil.show(activity.activity, result.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(activity.activity, e.getMessage());
        }
    }
}
