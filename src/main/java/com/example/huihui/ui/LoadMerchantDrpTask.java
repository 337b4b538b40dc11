/*
 * Fetches the member's merchant list and opens SelectActivityType to pick from it.
 * requestMerchantDrp takes no task arguments: it sends the stored member ID under the lowercase
 * key memberid plus the sign key, and returns parsed JSON or null. On success onPostExecute keeps
 * the merchantDrpInfo array as a JSON string in service.extraInfo. It then launches the picker for
 * a result under request code service.statusFlag.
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

/**
 * 加载商户列表任务
 */
final class LoadMerchantDrpTask extends AsyncTask<Object, Void, Object> {
    LoadMerchantDrpTask(ServiceBaseInfo service) {
        this.service = service;
    }

    /**
     * Any failure while reading prefs, requesting or parsing is logged and returns null.
     * onPostExecute reports null with the generic error string.
     */
    private JSONObject requestMerchantDrp() {
        JSONObject resultJSON;
        try {
            String enterprisesId = UserInfoPrefs.getUserInfo(service.activity,
                    AppKeys.memberIdKey);

            NameValuePair enterprisesIdPair = new BasicNameValuePair("memberid",
                    enterprisesId);

            NameValuePair signKeyParam = SignKeyBuilder
                    .buildKeyParam(service.activity);

            String result = HttpUtils.request(service.activity,
                    "http://203.0.113.77:8010/ServiceApi/MerchantDrp.ashx",
                    enterprisesIdPair, signKeyParam);

            resultJSON = new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceBaseInfo.logTag, "网络请求失败", e);
            resultJSON = null;
        }

        return resultJSON;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Any arguments passed to execute are ignored.
        return requestMerchantDrp();
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject jsonObject = (JSONObject) o;

        DialogHelper.dismiss();

        if (jsonObject == null) {
            ToastUtil.show(service.activity,
                    service.activity.getString(R.string.message_response_error));
        } else {
            try {
                Boolean status = jsonObject.getBoolean("status");

                if (status) {
                    // getJSONArray throws when merchantDrpInfo is missing or not an array. Control
                    // then reaches the catch that toasts the exception text, and extraInfo is left
                    // unchanged.
                    service.extraInfo = jsonObject.getJSONArray("merchantDrpInfo")
                            .toString();

                    NameValuePair itemArrayPair = new BasicNameValuePair("itemArray",
                            service.extraInfo);
                    // The picker receives the same string as extraInfo under itemArray, together
                    // with type set to merchants.
                    NameValuePair typePair = new BasicNameValuePair("type",
                            "merchants");

                    // The result returns to service.activity keyed by service.statusFlag, whose
                    // value is read at launch time.
                    ActivityLauncher.startForResult(service.activity,
                            SelectActivityType.class, service.statusFlag,
                            new NameValuePair[]{itemArrayPair, typePair});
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
