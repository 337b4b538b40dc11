/*
 * Background task that loads the merchant's menu settings into the controls of MyCloudMenuSet.
 * onPreExecute shows the shared wait dialog, and doInBackground posts the member id and a signing
 * key and parses the reply. onPostExecute closes the dialog and sets the takeout, discount and
 * notice checkboxes, layouts and text fields. The layouts are set directly because setChecked
 * fires checked-change listeners only when the state actually changes.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class SettingsLoader extends AsyncTask {

    final MyCloudMenuSet settings;

    SettingsLoader(MyCloudMenuSet settings) {
        super();
        this.settings = settings;
    }

    /**
     * 正在加载菜单设置信息
     *
     * @return JSONObject
     */
    private JSONObject requestSettings() {
        // Null is returned for any failure, such as a network error or a reply that is not JSON,
        // and onPostExecute reports it as a response error.
        JSONObject response = null;

        try {
            String memberId = UserInfoPrefs.getUserInfo(settings.activity, AppKeys.memberIdKey);

            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(settings.activity);

            String result = HttpUtils.request(settings.activity, "http://203.0.113.10:8010/AppService/GetMerchantMLJ.ashx", memberIdParam, keyParam);

            response = new JSONObject(result);
        } catch (Exception e) {
            Log.e(MyCloudMenuSet.TAG, "网络请求失败", e);
        }

        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestSettings();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;

        DialogHelper.dismiss();

        if (response == null) {
            ToastUtil.show(settings.activity, settings.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = response.getBoolean("status");

                if (status) {
                    // A flag counts as on only when its value reads exactly "1"; any other value,
                    // such as "0" or "true", turns it off.
                    if (response.getString("IsZCWaiMai").equals("1")) {
                        settings.takeoutCheckBox.setChecked(true);
                    } else {
                        settings.takeoutCheckBox.setChecked(false);
                    }

                    // With discount on, Man fills the price threshold and Jian fills the
                    // reduction. With discount off, the edit texts keep whatever they already
                    // held.
                    if (response.getString("IsZCHowMuchLess").equals("1")) {
                        settings.discountLayout.setVisibility(View.VISIBLE);
                        settings.discountCheckBox.setChecked(true);
                        settings.priceEdit.setText(response.getString("Man"));
                        settings.minusPriceEdit.setText(response.getString("Jian"));
                    } else {
                        settings.discountLayout.setVisibility(View.GONE);
                        settings.discountCheckBox.setChecked(false);
                    }

                    // With notice on, the Notice text fills the edit box. With notice off, the box
                    // keeps its previous text.
                    if (response.getString("IsZCNotice").equals("1")) {
                        settings.noticeLayout.setVisibility(View.VISIBLE);
                        settings.noticeCheckBox.setChecked(true);
                        settings.noticeEdit.setText(response.getString("Notice"));
                    } else {
                        settings.noticeLayout.setVisibility(View.GONE);
                        settings.noticeCheckBox.setChecked(false);
                    }

                } else {
                    ToastUtil.show(settings.activity, response.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing key stops processing at that point, so the controls set before it keep
                // their new values and the parser message is shown.
                ToastUtil.show(settings.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts; onPostExecute closes it whatever the outcome.
        DialogHelper.show2(settings.activity, settings.activity.getString(R.string.message_title_tip), settings.activity.getString(R.string.message_wait_load_data));
    }
}
