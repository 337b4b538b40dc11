/*
 * Sends the second step of a merchant registration form and moves on to the receiving-account
 * screen when the server accepts it. doInBackground maps six positional execute arguments onto
 * named form fields. It fills four further fields with empty strings and posts everything with the
 * member id and a signing parameter. onPostExecute dismisses the shared dialog, then either
 * launches ReceiveMoneyAccount carrying info.registInfo as text or toasts the server's msg.
 * onPreExecute shows no dialog of its own.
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

final class MerchantStep2Task extends AsyncTask<String, Integer, JSONObject> {
    final BuisnessInfo info;

    private MerchantStep2Task(BuisnessInfo info) {
        this.info = info;
    }

    MerchantStep2Task(BuisnessInfo info, byte b) {
        this(info);
    }

    protected final void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(info.activity, AppKeys.memberIdKey);
            NameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
            NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(info.activity);
            // Argument order is fixed: 0 merchantID, 1 businessLicense, 2 legal, 3
            // officialContacts, 4 officialContactsPhone, 5 officialMail. Fewer than six arguments
            // throw, and the catch below turns that into a null result.
            NameValuePair merchantIDParam = new BasicNameValuePair("merchantID", params[0]);
            NameValuePair businessLicenseParam = new BasicNameValuePair("businessLicense", params[1]);
            // Tax certificate, treasurer, treasurer phone and fax are sent as empty values. They
            // are still included, so the request always carries all twelve fields.
            NameValuePair taxCertificateParam = new BasicNameValuePair("taxCertificate", "");
            NameValuePair legalParam = new BasicNameValuePair("legal", params[2]);
            NameValuePair officialContactsParam = new BasicNameValuePair("officialContacts", params[3]);
            NameValuePair officialContactsPhoneParam = new BasicNameValuePair("officialContactsPhone", params[4]);
            NameValuePair treasurerParam = new BasicNameValuePair("treasurer", "");
            NameValuePair treasurerPhoneParam = new BasicNameValuePair("treasurerPhone", "");
            NameValuePair faxParam = new BasicNameValuePair("fax", "");
            NameValuePair officialMailParam = new BasicNameValuePair("officialMail", params[5]);

            String jsonStr = HttpUtils.request(info.activity, "http://203.0.113.10:8010/HuiHuiApple/MerchantAddStep2.ashx", memberIdParam, signKeyParam, merchantIDParam, businessLicenseParam, taxCertificateParam, legalParam, officialContactsParam, officialContactsPhoneParam, treasurerParam, treasurerPhoneParam, faxParam, officialMailParam);
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject;
        } catch (Exception ex) {
            // Network or parse failures are logged here, and the null result becomes the generic
            // response-error toast.
            Log.e(BuisnessInfo.TAG, "网络请求失败", ex);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(info.activity, info.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // registInfo is turned into text with toString, so the next screen receives it
                    // as one string parameter.
                    NameValuePair registInfoParam = new BasicNameValuePair("registInfo", info.registInfo.toString());
                    ActivityLauncher.startWithParams(info.activity, ReceiveMoneyAccount.class, new NameValuePair[]{registInfoParam});
                } else {
                    // A missing msg key lands in the catch, which shows the generic error instead.
                    ToastUtil.show(info.activity, result.getString("msg"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // Any JSON error in the response, including a missing status, maps to the generic
                // response-error toast.
                ToastUtil.show(info.activity, info.activity.getString(R.string.message_response_error));
            }
        }
    }
}
