/*
 * Cancels a hotel order in the background and refreshes the owning detail screen when the server
 * accepts it. The caller passes the order id and a cancel type; the account stored under
 * accountKey is sent as the mobile value, and the description is always empty. A wait dialog
 * covers the request. Any failure yields null and a generic error toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

/**
 * 取消酒店订单
 */
final class CancelHotelOrderTask extends AsyncTask<String, Void, JSONObject> {

    /**
     * Detail screen that supplies the activity, the stored account, the log tag and
     * loadOrderDetail.
     */
    final TongchengHotelOrderDetail detail;

    CancelHotelOrderTask(TongchengHotelOrderDetail detail) {
        this.detail = detail;
    }

    /**
     * 取消酒店订单
     */
    private JSONObject cancelOrder(String... params) {
        JSONObject json = null;

        try {
            String account = this.detail.readString(AppKeys.accountKey);

            // Both params[0] (order id) and params[1] (cancel type) are required; fewer arguments
            // throw and the result becomes null.
            NameValuePair orderId = new BasicNameValuePair("orderId", params[0]);
            NameValuePair cancelType = new BasicNameValuePair("cancelType", params[1]);
            // The cancel description is always sent empty.
            NameValuePair cancelDes = new BasicNameValuePair("cancelDes", "");
            NameValuePair mobile = new BasicNameValuePair("mobile", account);

            String response = HttpUtils.request(this.detail.activity, "http://203.0.113.10:8014/Hotel/CancelOrder.ashx", orderId, cancelType, cancelDes, mobile);
            // A non-JSON reply throws here and is caught, giving a null result.
            json = new JSONObject(response);
        } catch (Exception e) {
            Log.e(this.detail.TAG, "网络请求失败", e);
        }
        return json;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return this.cancelOrder(params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.detail.activity, this.detail.activity.getString(R.string.message_title_tip), this.detail.activity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected final void onPostExecute(JSONObject json) {
        // Dismissed first so every outcome closes the dialog.
        DialogHelper.dismiss();

        if (json == null) {
            ToastUtil.show(this.detail.activity, this.detail.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {
                    ToastUtil.show(this.detail.activity, json.getString("msg"));

                    // After a successful cancel, the details are reloaded so the new status and
                    // button visibility show.
                    this.detail.loadOrderDetail();
                } else {
                    ToastUtil.show(this.detail.activity, json.getString("msg"));
                }
            } catch (JSONException e) {
                // Malformed JSON shows the generic error text rather than the exception message.
                e.printStackTrace();
                ToastUtil.show(this.detail.activity, this.detail.activity.getString(R.string.message_response_error));
            }
        }
    }
}
