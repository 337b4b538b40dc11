/*
 * Sends an audit request for one service on a background thread and handles the reply on the UI
 * thread. postAudit reads the stored member ID, adds the sign key and the service ID from
 * params[0], and returns the parsed JSON or null. onPostExecute dismisses the dialog helper and
 * toasts the outcome. On success it sets the record list back to page 1, reloads it and then calls
 * finishAll.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核服务异步任务
 */
final class AuditServiceTask extends AsyncTask<Object, Void, Object> {
    AuditServiceTask(ServiceBaseInfo service) {
        this.service = service;
    }

    /**
     * params[0] must be the service ID. Any failure here is logged and yields null, including
     * reading prefs, the request, JSON parsing or a missing params[0].
     */
    private JSONObject postAudit(String... params) {
        JSONObject resultJSON;
        try {
            String enterprisesId = UserInfoPrefs.getUserInfo(service.activity,
                    AppKeys.memberIdKey);

            NameValuePair enterprisesIdPair = new BasicNameValuePair(
                    "memberId", enterprisesId);
            NameValuePair serviceIdPair = new BasicNameValuePair("serviceId",
                    params[0]);

            NameValuePair signKeyParam = SignKeyBuilder
                    .buildKeyParam(service.activity);

            // Parameters go out in the order member ID, sign key, service ID. The member ID is
            // sent under the key memberId.
            String result = HttpUtils.request(service.activity,
                    "http://203.0.113.77:8010/ServiceApi/SvcAudit.ashx",
                    enterprisesIdPair, signKeyParam, serviceIdPair);

            resultJSON = new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceBaseInfo.logTag, "网络请求失败", e);
            resultJSON = null;
        }

        return resultJSON;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute received a String[], and that array becomes the Object... array itself, so this
        // cast holds.
        return postAudit((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject jsonObject = (JSONObject) o;

        // The dialog helper is dismissed first on every path, including the null and JSON-error
        // ones.
        DialogHelper.dismiss();

        if (jsonObject == null) {
            ToastUtil.show(service.activity,
                    service.activity.getString(R.string.message_response_error));
        } else {
            try {
                // A missing or non-boolean status throws JSONException, and its message is toasted
                // instead.
                Boolean status = jsonObject.getBoolean("status");

                if (status) {
                    ToastUtil.show(service.activity, jsonObject.getString("msg"));
                    service.recordActivity.page = 1;
                    service.recordActivity.loadRecords();

                    // finishAll runs only after loadRecords has been called, and only on success.
                    ExitApplication.getInstance().finishAll();
                } else {
                    ToastUtil.show(service.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(service.activity, e.getMessage());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    final ServiceBaseInfo service;
}
