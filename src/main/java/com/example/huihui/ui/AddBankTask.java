/*
 * Adds a bank card for the signed-in member in the background. onPreExecute shows a wait dialog,
 * and doInBackground posts the card fields to the server and parses the reply as JSON.
 * onPostExecute then dismisses the dialog and reports the outcome. The bank code is read from the
 * activity's bankCodes at its pageOffset, and on success the bank list screen is opened.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

final class AddBankTask extends AsyncTask<String, Integer, JSONObject> {
    final AddBankActivity activity;
    private AddBankActivity context;

    private AddBankTask(AddBankActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    AddBankTask(AddBankActivity activity, byte b) {
        this(activity);
    }

    /**
     * Expects params[0] as the card number and params[1] as the branch value. Any failure is
     * logged and yields null, including fewer than two params, a network error or a reply that is
     * not JSON.
     */
    private JSONObject addBankCard(String... params) {
        JSONObject jsonResult = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.context, AppKeys.memberIdKey);
            String url = "http://203.0.113.10:8010/App/BankCarAdd.ashx";
            NameValuePair p1 = new BasicNameValuePair("memberId", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.context);
            NameValuePair p2 = new BasicNameValuePair("cardNumber", params[0]);
            // The bank code comes from the page currently selected in the activity, not from
            // params.
            NameValuePair p3 = new BasicNameValuePair("orgCode", this.activity.bankCodes[this.activity.pageOffset]);
            NameValuePair p4 = new BasicNameValuePair("orgValue", params[1]);
            jsonResult = new JSONObject(HttpUtils.request(this.context, url, p1, keyParam, p2, p3, p4));
        } catch (Exception e) {
            Log.e(AddBankActivity.TAG, "网络请求失败", e);
        }
        return jsonResult;
    }

    protected final JSONObject doInBackground(String... params) {
        return addBankCard(params);
    }

    /**
     * A null result shows the generic response error. Otherwise the server's msg is toasted
     * whether status is true or false. A reply missing status or msg shows the parse exception's
     * message instead.
     */
    protected final void onPostExecute(JSONObject jsonResult) {
        DialogHelper.dismiss();
        if (jsonResult == null) {
            ToastUtil.show(this.context, this.context.getString(R.string.message_response_error));
            return;
        }
        try {
            if (jsonResult.getBoolean("status")) {
                this.activity.openActivity(MyBankListActivity.class);
            }
            ToastUtil.show(this.context, jsonResult.getString("msg"));
        } catch (JSONException e) {
            ToastUtil.show(this.context, e.getMessage());
            Log.e(AddBankActivity.TAG, "解析失败", e);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.context, this.context.getString(R.string.message_title_tip), this.context.getString(R.string.message_wait_load_data));
    }
}
