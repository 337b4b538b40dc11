/*
 * Sends a service option request in the background, built from the stored member id, an option
 * code, a service id and the signed key, and handles the JSON reply on the UI thread. On success
 * it switches the record list to selling services, reloads it from page 1 and finishes the
 * registered activities.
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

final class ServiceOptionTask extends AsyncTask {
    final ServicePosterActivity activity;

    ServiceOptionTask(final ServicePosterActivity activity1) {
        activity = activity1;
    }

    /**
     * params[0] is the option code and params[1] the serviceId, e.g. the confirm dialog passes 3
     * and the current serviceId; with fewer than two params the call throws and null is returned.
     */
    private JSONObject requestServiceOption(String... params) {
        JSONObject responseJson = null;
        try {
            final String memberId = UserInfoPrefs.getUserInfo(
                    activity.activity, AppKeys.memberIdKey);
            // The field name here is lowercase memberid, unlike in the other tasks.
            final NameValuePair pairMemberId = new BasicNameValuePair(
                    "memberid", memberId);
            final NameValuePair pairOption = new BasicNameValuePair("option",
                    params[0]);
            final NameValuePair pairServiceId = new BasicNameValuePair("serviceId", params[1]);
            final NameValuePair pairKey = SignKeyBuilder.buildKeyParam(activity.activity);

            final String response = HttpUtils.request(activity.activity,
                    "http://203.0.113.10:8010/app/ServiceOptions.ashx", pairMemberId,
                    pairOption, pairServiceId, pairKey);
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            Log.e(ServicePosterActivity.logTag, "网络请求失败", e);
        }
        return responseJson;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        return requestServiceOption((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // null means the request or parse failed and shows the generic error; status false shows
        // the server's msg.
        final JSONObject jsonResult = (JSONObject) result;
        DialogHelper.dismiss();
        if (jsonResult == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (jsonResult.getBoolean("status")) {
                    ToastUtil.show(activity.activity, jsonResult.getString("msg"));
                    // The status and page are set before loadRecords, so the list reloads the
                    // first page of SVCSelling services.
                    activity.recordActivity.page = 1;
                    activity.recordActivity.serviceStatus = "SVCSelling";
                    activity.recordActivity.loadRecords();
                    ExitApplication.getInstance().finishAll();
                } else {
                    ToastUtil.show(activity.activity, jsonResult.getString("msg"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
