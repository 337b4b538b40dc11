/*
 * Loads the signed-in member's orders for one order status in the background and shows them on the
 * MyOrders screen. A wait dialog opens before the request and closes first thing after it. The
 * status string is the first execute argument, sent with the member ID and a signing key
 * parameter. A non-empty orderInfo array replaces the adapter's orders and re-enables the list and
 * pull loading. An empty one clears the adapter and shows the no-transaction text.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderListLoadTask extends AsyncTask {
    final MyOrders orders;

    private OrderListLoadTask(MyOrders myOrders) {
        this.orders = myOrders;
    }

    OrderListLoadTask(MyOrders myOrders, byte b) {
        this(myOrders);
    }

    private JSONObject fetchOrders(String... params) {
        JSONObject jsonObject = null;
        try {
            String response = HttpUtils.request(this.orders.activity, "http://203.0.113.10:8010/Api/MemberOrderList.ashx", new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.orders.activity, AppKeys.memberIdKey)), new BasicNameValuePair("ordStatus", params[0]), SignKeyBuilder.buildKeyParam(this.orders.activity));
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            Log.e(MyOrders.TAG, "网络请求失败", e);
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchOrders((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Activity activity = this.orders.activity;
        DialogHelper.dismiss();
        if (response == null) {
            // Steps page back by one only when it is above 1, e.g. 3 becomes 2 while 1 stays 1.
            // The same rule is applied when status comes back false.
            if (this.orders.page > 1) {
                MyOrders myOrders = this.orders;
                myOrders.page--;
            }
            ToastUtil.show(this.orders.activity, this.orders.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (response.getBoolean("status")) {
                JSONArray orderInfo = response.getJSONArray("orderInfo");
                // Each successful reply replaces the whole adapter content through setOrders,
                // whatever the page value is, so nothing is appended here.
                if (orderInfo == null || orderInfo.length() == 0) {
                    this.orders.adapter.clear();
                    // The list and pull loading stay off until a later non-empty reply turns both
                    // back on below.
                    this.orders.listView.setEnabled(false);
                    this.orders.listView.setPullLoadEnabled(false);
                    this.orders.listView.setVisibility(View.GONE);
                    this.orders.noTranText.setVisibility(View.VISIBLE);
                    return;
                }
                this.orders.listView.setVisibility(View.VISIBLE);
                this.orders.noTranText.setVisibility(View.GONE);
                this.orders.adapter.setOrders(orderInfo);
                this.orders.listView.setPullLoadEnabled(true);
                this.orders.listView.setEnabled(true);
                return;
            }
            if (this.orders.page > 1) {
                MyOrders myOrders2 = this.orders;
                myOrders2.page--;
            }
            ToastUtil.show(this.orders.activity, response.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.orders.activity, this.orders.activity.getString(R.string.message_title_tip), this.orders.activity.getString(R.string.message_wait_load_data));
    }
}
