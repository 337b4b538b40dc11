/*
 * Submits the real-name verification request as a multipart upload. It sends the real name, ID
 * number, member id and signed key, plus the front and back ID card images read from the paths
 * RealAccountActivity holds statically. The wait dialog is shown before the request and closed
 * afterwards. The server's msg is toasted whatever the status, and on a true status the activity
 * is finished.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

final class RealAccountSubmitTask extends AsyncTask<String, Integer, JSONObject> {
    final RealAccountActivity activity;

    RealAccountSubmitTask(RealAccountActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    private Context context;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.context, this.context.getString(R.string.message_title_tip),
                this.context.getString(R.string.message_wait_load_data));
    }

    @Override
    protected JSONObject doInBackground(String... param) {
        JSONObject jsonObject = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.context, AppKeys.memberIdKey);

            // The member id key here is spelled memberId, whereas the other tasks send memberid.
            NameValuePair idParameter = new BasicNameValuePair("memberId", memberId);

            NameValuePair keyParameter = SignKeyBuilder.buildKeyParam(this.context);

            String url = "http://203.0.113.10:8010/Api/RealAttestationReq.ashx";

            NameValuePair paraName = new BasicNameValuePair("realName", param[0]);
            // The ID number is sent under iDNumber; param must hold the name at index 0 and the
            // number at index 1.
            NameValuePair paraPhone = new BasicNameValuePair("iDNumber", param[1]);


            // Each picture is a map holding the name iDCardPositive or iDCardNegative and a file
            // path from RealAccountActivity; the paths are read when the task runs, not when it is
            // created.
            List<Map<String, String>> pictures = new ArrayList<Map<String, String>>();
            Map<String, String> picture1 = new HashMap<String, String>();
            picture1.put("name", "iDCardPositive");
            picture1.put("path", RealAccountActivity.imagePositivePath);
            pictures.add(picture1);
            Map<String, String> picture2 = new HashMap<String, String>();
            picture2.put("name", "iDCardNegative");
            picture2.put("path", RealAccountActivity.imageNegativePath);
            pictures.add(picture2);

            String json = HttpUtils.request(this.context, url, pictures, idParameter, keyParameter, paraName, paraPhone);
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            Log.e(RealAccountActivity.TAG, "网络请求失败", e);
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
                // The msg is shown before the status is read, so a reply without msg skips both
                // the toast and the finish and is only printed by the catch.
                ToastUtil.show(this.context, jsonObject.getString("msg"));
                if (jsonObject.getBoolean("status")) {
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
