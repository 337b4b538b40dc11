/*
 * Sends one action on one service to the server and refreshes the service-record list when it
 * succeeds. execute takes an option code and a service id, which are posted with the member id and
 * a signing key; ServiceActionDialogListener passes "2" or "1" as the code. On status true the
 * activity reloads its records and the server message is shown; on false only the message is
 * shown. Any exception during the request or parsing becomes a null result and the generic error
 * toast.
 */
package com.example.huihui.ui;

import android.app.Activity;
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

final class ServiceOptionTask2 extends AsyncTask {
    final ServiceRecordActivity activity;

    private ServiceOptionTask2(ServiceRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only exposes a package-visible constructor.
     */
    ServiceOptionTask2(ServiceRecordActivity activity, byte b) {
        this(activity);
    }

    /**
     * 都在子线程执行，不支持更新UI
     */
    private JSONObject requestServiceOption(String... params) {
        // Missing params, a failed request or a non-JSON reply are all caught below and returned
        // as null.
        try {
            String memberId = UserInfoPrefs
                    .getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            BasicNameValuePair optionParam = new BasicNameValuePair("option", params[0]);
            BasicNameValuePair serviceIdParam = new BasicNameValuePair("serviceId", params[1]);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(activity.activity);

            String url = "http://203.0.113.10:8010/HuiHuiApple/ServiceOptions.ashx";
            String result = HttpUtils.request(activity.activity, url, memberIdParam,
                    optionParam, serviceIdParam, keyParam);

            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceRecordActivity.logTag, "网络请求失败", e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast requires a String[] with the option code at index 0 and the service id at index
        // 1.
        return requestServiceOption((String[]) params);
    }

    /**
     * 在主线程执行，可以更新UI
     */
    @Override
    protected final void onPostExecute(Object content) {
        final JSONObject result = (JSONObject) content;
        Activity mActivity = activity.activity;
        // The shared dialog helper is dismissed before any branch, whatever the outcome.
        DialogHelper.dismiss();

        if (result == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean requestResult = result.getBoolean("status");
                if (requestResult) {
                    // The reload is started before the success message is shown, so the list
                    // refresh follows every successful action.
                    activity.loadRecords();
                    ToastUtil.show(activity.activity, result.getString("msg"));
                    // 处理成功
                } else {
                    ToastUtil.show(activity.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                // Parse errors only print a stack trace: no toast appears and no reload happens.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
