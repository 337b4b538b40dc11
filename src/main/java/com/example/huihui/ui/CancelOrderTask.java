/*
 * Cancels one order for the signed-in member in the background, then reloads the owning MyOrders
 * screen if the cancel succeeds. The request sends the member ID from saved user info, the order
 * ID passed as the first execute argument, and a signing key parameter, and the reply is parsed as
 * JSON. A network or parse failure gives null, which is reported as a generic response error.
 * Otherwise the server's msg text is shown whether status is true or false.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class CancelOrderTask extends AsyncTask {
    final MyOrders orders;

    private CancelOrderTask(MyOrders myOrders) {
        this.orders = myOrders;
    }

    CancelOrderTask(MyOrders myOrders, byte b) {
        this(myOrders);
    }

    /**
     * Expects params[0] to be the order ID. Any exception, including one from an empty argument
     * array, is caught and logged, and null is returned.
     */
    private JSONObject cancelOrder(String... params) {
        JSONObject jsonObject = null;
        try {
            String response = HttpUtils.request(this.orders.activity, "http://203.0.113.10:8010/Api/MemberCancelOrder.ashx", new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.orders.activity, AppKeys.memberIdKey)), new BasicNameValuePair("orderId", params[0]), SignKeyBuilder.buildKeyParam(this.orders.activity));
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            Log.e(MyOrders.TAG, "网络请求失败", e);
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return cancelOrder((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Activity activity = this.orders.activity;
        // The shared progress dialog is dismissed before the reply is read, so it closes on every
        // outcome.
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(this.orders.activity, this.orders.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (response.getBoolean("status")) {
                    ToastUtil.show(this.orders.activity, response.getString("msg"));
                    this.orders.loadOrders();
                    return;
                }
                ToastUtil.show(this.orders.activity, response.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
