/*
 * Submits a new or edited activity and, on success, opens PublishedActivity for the id the server
 * returns. doInBackground hands the two execute arguments, the activity id and the operation, to
 * publishActivity. publishActivity adds 19 fields read as strings from the owner's registInfo
 * JSON, plus the member id and a signed key. onPostExecute dismisses any DialogHelper dialog, then
 * either navigates or shows the server's message. registInfo on the owning JuhuiTimeSet must hold
 * every listed key before execute is called.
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

final class PublishActivityTask extends AsyncTask<String, Void, JSONObject> {
    private PublishActivityTask(JuhuiTimeSet owner) {
        this.owner = owner;
    }

    /**
     * Package-visible constructor; the byte argument is never read and only tells this overload
     * apart from the private one.
     */
    PublishActivityTask(JuhuiTimeSet owner, byte ignored) {
        this(owner);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Any exception is logged and returned as null, so onPostExecute shows a single generic error:
     * a missing registInfo key, a short params array, a network failure or a reply that is not
     * JSON.
     */
    private JSONObject publishActivity(String... params) {
        JSONObject root;
        try {
            // 准备请求参数
            String memberId = UserInfoPrefs.getUserInfo(owner.activity, AppKeys.memberIdKey);

            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(owner.activity);

            // params[0] is sent as actId and params[1] as operation; every other value comes from
            // registInfo.
            BasicNameValuePair param1 = new BasicNameValuePair("actId", params[0]);
            BasicNameValuePair param2 = new BasicNameValuePair("operation", params[1]);
            BasicNameValuePair param3 = new BasicNameValuePair("classIDTxt", owner.registInfo.getString("classIDTxt"));
            BasicNameValuePair param4 = new BasicNameValuePair("activityName", owner.registInfo.getString("activityName"));
            BasicNameValuePair param5 = new BasicNameValuePair("fee", owner.registInfo.getString("fee"));
            BasicNameValuePair param6 = new BasicNameValuePair("content", owner.registInfo.getString("content"));
            BasicNameValuePair param7 = new BasicNameValuePair("explain", owner.registInfo.getString("explain"));
            BasicNameValuePair param8 = new BasicNameValuePair("regStopTime", owner.registInfo.getString("regStopTime"));
            BasicNameValuePair param9 = new BasicNameValuePair("actStartDate", owner.registInfo.getString("actStartDate"));
            BasicNameValuePair param10 = new BasicNameValuePair("actEndDate", owner.registInfo.getString("actEndDate"));
            BasicNameValuePair param11 = new BasicNameValuePair("actStartTime", owner.registInfo.getString("actStartTime"));
            BasicNameValuePair param12 = new BasicNameValuePair("actEndTime", owner.registInfo.getString("actEndTime"));
            BasicNameValuePair param13 = new BasicNameValuePair("cityIDTxt", owner.registInfo.getString("cityIDTxt"));
            BasicNameValuePair param14 = new BasicNameValuePair("areaIDTxt", owner.registInfo.getString("areaIDTxt"));
            BasicNameValuePair param15 = new BasicNameValuePair("districtIDTxt", owner.registInfo.getString("districtIDTxt"));
            BasicNameValuePair param16 = new BasicNameValuePair("address", owner.registInfo.getString("address"));
            BasicNameValuePair param17 = new BasicNameValuePair("peoperNumMin", owner.registInfo.getString("peoperNumMin"));
            BasicNameValuePair param18 = new BasicNameValuePair("peoperNumMax", owner.registInfo.getString("peoperNumMax"));
            BasicNameValuePair param19 = new BasicNameValuePair("ageMin", owner.registInfo.getString("ageMin"));
            BasicNameValuePair param20 = new BasicNameValuePair("ageMax", owner.registInfo.getString("ageMax"));
            BasicNameValuePair param21 = new BasicNameValuePair("sexTxt", owner.registInfo.getString("sexTxt"));
            // 发起请求
            String json = HttpUtils.request(owner.activity, "http://203.0.113.10:8010/Api/ActivityLifeAdd.ashx", memberIdParam, keyParam,
                    param1, param2, param3, param4, param5, param6, param7, param8, param9, param11, param10, param12, param13,
                    param14, param15, param16, param17, param18, param19, param20, param21);
            root = new JSONObject(json);
        }
        catch (Exception e) {
            Log.e(JuhuiTimeSet.TAG, "网络请求失败", e);
            root = null;
        }
        return root;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return publishActivity(params);
    }

    @Override
    protected final void onPostExecute(JSONObject root) {
        // Dismissed first so any open dialog closes on every path, including the early return on
        // null.
        DialogHelper.dismiss();

        // 响应异常
        if (root == null) {
            ToastUtil.show(owner.activity, owner.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            boolean status = root.getBoolean("status");
            if (status) {
                // The id passed on is the ActivityId from the reply, not the id that was sent.
                BasicNameValuePair param1 = new BasicNameValuePair("actId",root.getString("ActivityId"));
                BasicNameValuePair param2 = new BasicNameValuePair("infokey", "Juhui");
                // A non-empty activityId on the owner means an existing activity was edited, so
                // type=edit is added; for a new activity only actId and infokey are passed.
                if (owner.activityId != null&&!owner.activityId.equals("")) {
                    BasicNameValuePair param3 = new BasicNameValuePair("type","edit");
                    ActivityLauncher.startWithParams(owner.activity, PublishedActivity.class, param1, param3,param2);
                } else {
                    ActivityLauncher.startWithParams(owner.activity, PublishedActivity.class, param1,param2);
                }
            } else {
                // On failure the server's msg is shown unchanged.
                String msg = root.getString("msg");
                ToastUtil.show(owner.activity, msg);
            }
        } catch (JSONException e) {
            // A successful reply without ActivityId is only printed, so the user sees no message
            // and stays on this screen.
            e.printStackTrace();
        }

    }

    private final JuhuiTimeSet owner;
}
