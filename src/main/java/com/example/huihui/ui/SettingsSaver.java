/*
 * Background task that submits the menu settings collected by SaveSettingsListener. It shows the
 * shared wait dialog, then, off the main thread, posts the member id, a signing key and six
 * setting values. On a true status it shows the server message and finishes MyCloudMenuSet.
 * Otherwise the screen stays open with the message or parse error shown.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class SettingsSaver extends AsyncTask {

    final MyCloudMenuSet settings;

    SettingsSaver(MyCloudMenuSet settings) {
        super();
        this.settings = settings;
    }

    /**
     * 提交菜单设置信息
     *
     * @return JSONObject
     */
    private JSONObject submitSettings(String... params) {
        // Stays null when anything in the try fails, for example fewer than six params, a network
        // error or a reply that is not JSON.
        JSONObject response = null;

        try {
            String memberId = UserInfoPrefs.getUserInfo(settings.activity, AppKeys.memberIdKey);

            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(settings.activity);
            // params positions: 0 is the discount flag, 1 the price threshold, 2 the reduction, 3
            // the takeout flag, 4 the notice flag and 5 the notice text. The server receives each
            // under the field name given here.
            NameValuePair cloudDiscountToggleParam = new BasicNameValuePair("IsZCHowMuchLess", params[0]);
            NameValuePair cloudDiscountPrice = new BasicNameValuePair("MoreThanPrice", params[1]);
            NameValuePair cloudDiscountReducePrice = new BasicNameValuePair("MinuesPrice", params[2]);
            NameValuePair takeOutParam = new BasicNameValuePair("IsZCWaiMai", params[3]);
            NameValuePair noticeToggleParam = new BasicNameValuePair("IsZCNotice", params[4]);
            NameValuePair merchantNoticeParam = new BasicNameValuePair("Notice", params[5]);

            String result = HttpUtils.request(settings.activity, "http://203.0.113.10:8010/AppService/SetCloudMenuActivity_1.ashx", memberIdParam, keyParam, cloudDiscountToggleParam, cloudDiscountPrice, cloudDiscountReducePrice, takeOutParam, noticeToggleParam, merchantNoticeParam);

            response = new JSONObject(result);
        } catch (Exception e) {
            Log.e(MyCloudMenuSet.TAG, "网络请求失败", e);
        }

        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast succeeds only when execute was given a String array; otherwise it throws,
        // outside the catch in submitSettings.
        return submitSettings((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;

        // Closed before the response is checked, so the dialog closes on every path.
        DialogHelper.dismiss();

        if (response == null) {
            ToastUtil.show(settings.activity, settings.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = response.getBoolean("status");

                if (status) {
                    ToastUtil.show(settings.activity, response.getString("msg"));

                    // The activity is finished only on success, so after a rejected save the user
                    // stays on the form and can correct the input.
                    settings.finish();
                } else {
                    ToastUtil.show(settings.activity, response.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(settings.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(settings.activity, settings.activity.getString(R.string.message_title_tip), settings.activity.getString(R.string.message_wait_load_data));
    }
}
