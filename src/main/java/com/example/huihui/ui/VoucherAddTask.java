/*
 * Submits a new voucher for PublishTicket in the background. onPreExecute shows a wait dialog.
 * doInBackground posts the member id, signing key and eight form values built from the string
 * arguments. onPostExecute closes the dialog and reports the outcome. A true status toasts the
 * server message and finishes the ticket screen; false toasts msg and keeps the screen open for
 * correction.
 */
package com.example.huihui.ui;

import android.app.Activity;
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

final class VoucherAddTask extends AsyncTask {
    final PublishTicket ticket;

    private VoucherAddTask(PublishTicket publishTicket) {
        this.ticket = publishTicket;
    }

    /**
     * The byte argument is ignored; callers such as TicketSaveClickListener use this constructor.
     */
    VoucherAddTask(PublishTicket publishTicket, byte b) {
        this(publishTicket);
    }

    /**
     * args follow TicketSaveClickListener's order: title, description, start date, end date, shop
     * ids, total, per-user count, voucher id. Any exception, including one from a short array,
     * returns null.
     */
    private JSONObject requestVoucherAdd(String... args) {
        JSONObject result = null;
        try {
            NameValuePair[] params = new NameValuePair[10];
            params[0] = new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.ticket.activity, AppKeys.memberIdKey));
            params[1] = SignKeyBuilder.buildKeyParam(this.ticket.activity);
            params[2] = new BasicNameValuePair("title", args[0]);
            params[3] = new BasicNameValuePair("description", args[1]);
            params[4] = new BasicNameValuePair("minDateTime", args[2]);
            params[5] = new BasicNameValuePair("maxDateTime", args[3]);
            params[6] = new BasicNameValuePair("mctShopIds", args[4]);
            params[7] = new BasicNameValuePair("amount", args[5]);
            params[8] = new BasicNameValuePair("allowGetAmount", args[6]);
            params[9] = new BasicNameValuePair("voucherId", args[7]);
            return new JSONObject(HttpUtils.request(this.ticket.activity, "http://203.0.113.10:8010/HuiHuiApple/VoucherAdd.ashx", params));
        } catch (Exception e) {
            Log.e(PublishTicket.TAG, "网络请求失败", e);
            return result;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Requires execute to receive a String[], which then arrives as the params array itself,
        // so the cast succeeds.
        return requestVoucherAdd((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject result = (JSONObject) obj;
        Activity activity = this.ticket.activity;
        DialogHelper.dismiss();
        // null means the request or parsing failed in the background, so a generic error string is
        // shown because no msg exists.
        if (result == null) {
            ToastUtil.show(this.ticket.activity, this.ticket.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (result.getBoolean("status")) {
                ToastUtil.show(this.ticket.activity, result.getString("msg"));
                // Finishing only after a true status keeps the form filled when the server rejects
                // it.
                this.ticket.finish();
                return;
            }
            ToastUtil.show(this.ticket.activity, result.getString("msg"));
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
