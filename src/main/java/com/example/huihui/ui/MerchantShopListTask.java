/*
 * Fetches the merchant's shop list in the background and, on success, opens SelectShop for a
 * result, passing the list as JSON text. onPreExecute shows a wait dialog. doInBackground posts
 * the member id, signing key and merchant id read from user prefs. onPostExecute closes the dialog
 * and either launches the picker or toasts the server or parse error. The request code comes from
 * ticket.shopRequest, which ShopListClickListener marks before running this task.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class MerchantShopListTask extends AsyncTask {
    final PublishTicket ticket;

    private MerchantShopListTask(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    /**
     * The byte argument is ignored; this is the constructor that other classes call.
     */
    MerchantShopListTask(PublishTicket publishTicket, byte b) {
        this(publishTicket);
    }

    /**
     * Returns null on any failure, network or JSON parsing, and onPostExecute turns that into the
     * generic response-error toast.
     */
    private JSONObject requestMerchantShops() {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.ticket.activity, AppKeys.memberIdKey);
            String merchantId = UserInfoPrefs.getUserInfo(this.ticket.activity, "MerchantId");
            NameValuePair[] params = new NameValuePair[3];
            params[0] = new BasicNameValuePair("memberid", memberId);
            params[1] = SignKeyBuilder.buildKeyParam(this.ticket.activity);
            params[2] = new BasicNameValuePair("merchantId", merchantId);
            // The response body must parse as a JSON object, or the catch returns null.
            return new JSONObject(HttpUtils.request(this.ticket.activity, "http://203.0.113.10:8010/HuiHuiApple/MerchantShopDrp.ashx", params));
        } catch (Exception e) {
            Log.e(PublishTicket.TAG, "网络请求失败", e);
            return result;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestMerchantShops();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject result = (JSONObject) obj;
        Activity activity = this.ticket.activity;
        // Closed before the result is examined, so every outcome, including null, clears the wait
        // dialog from onPreExecute.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(this.ticket.activity, this.ticket.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (result.getBoolean("status")) {
                // The shop array goes out as its JSON string under itemArray. A missing status or
                // merchantShopDrpInfo key throws, and the exception message is shown as a toast.
                ActivityLauncher.startForResult(this.ticket.activity, SelectShop.class, this.ticket.shopRequest, new BasicNameValuePair("itemArray", result.getJSONArray("merchantShopDrpInfo").toString()));
            } else {
                ToastUtil.show(this.ticket.activity, result.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(this.ticket.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.ticket.activity, this.ticket.activity.getString(R.string.message_title_tip), this.ticket.activity.getString(R.string.message_wait_load_data));
    }
}
