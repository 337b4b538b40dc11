/*
 * Posts a member update to MemberUpdata.ashx carrying nickname, birthday, sex and live address in
 * that order, plus the member id and the SignKeyBuilder key parameter. SaveAddressClickListener
 * fills only the live address, as ids joined by "|". On a true status the visible province, city
 * and area names are saved locally and the screen finishes; on a false status the server's message
 * is toasted.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask for updating address.
 */
final class UpdateAddressTask extends AsyncTask<String, Integer, JSONObject> {

    /**
     * Shared ChangeAddress: context for the request, and its text fields and saveString in
     * onPostExecute.
     */
    private final ChangeAddress address;

    UpdateAddressTask(ChangeAddress address) {
        this.address = address;
    }

    /**
     * Expects four params; any failure is logged under ChangeAddress.TAG and yields null, which is
     * later toasted as a response error.
     */
    private JSONObject requestUpdate(String... params) {
        JSONObject resp = null;
        try {
            String memberIdValue = UserInfoPrefs.getUserInfo(address.activity, AppKeys.memberIdKey);
            NameValuePair memberId = new BasicNameValuePair("memberId",
                    memberIdValue);
            NameValuePair key = SignKeyBuilder.buildKeyParam(address.activity);
            NameValuePair nickName = new BasicNameValuePair("nickName",
                    params[0]);
            NameValuePair birthdayNVP = new BasicNameValuePair("birthday",
                    params[1]);
            NameValuePair sex = new BasicNameValuePair("sex", params[2]);
            NameValuePair liveAddress = new BasicNameValuePair(
                    "liveAddress", params[3]);

            String res = HttpUtils.request(address.activity,
                    "http://203.0.113.10:8010/AppService/MemberUpdata.ashx",
                    memberId, key, nickName, birthdayNVP, sex,
                    liveAddress);
            resp = new JSONObject(res);
        } catch (Exception ex) {
            Log.e(ChangeAddress.TAG, "网络请求失败", ex);
        }
        return resp;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return requestUpdate(params);
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        Activity activity = address.activity;
        // Called before branching, whatever the outcome.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(address.activity,
                    address.activity
                            .getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    // Saves display names rather than ids, joined by single spaces, so "A", "B"
                    // and "C" give "A B C". No toast is shown on success.
                    String addr = address.provinceText.getText().toString()
                            .trim()
                            + " "
                            + address.cityText.getText().toString().trim()
                            + " "
                            + address.areaText.getText().toString().trim();
                    address.saveString(AppKeys.liveAddressKey, addr);

                    address.finish();
                } else {
                    ToastUtil.show(address.activity,
                            result.getString("msg"));
                }
            } catch (JSONException ex) {
                // A missing status or msg key ends here; the exception text is both toasted and
                // logged.
                ToastUtil.show(address.activity, ex.getMessage());
                Log.e(ChangeAddress.TAG, "解析失败", ex);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Only the base hook runs; no dialog is opened before the request.
        super.onPreExecute();
    }
}
