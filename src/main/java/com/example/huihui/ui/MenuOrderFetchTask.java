/*
 * Loads a member's menu orders for one merchant shop in the background and fills the owning
 * MyMenuOrderList. It expects three execute arguments, in order: shop ID, status and the isWaiMai
 * flag. These are sent with the member ID and a signing key parameter. On success, the orderList
 * array goes into menuOrderList.orders, which the detail popup reads by position, and then either
 * the list or the empty-state layout is shown.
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
import org.json.JSONException;
import org.json.JSONObject;

final class MenuOrderFetchTask extends AsyncTask {
    final MyMenuOrderList menuOrderList;

    private MenuOrderFetchTask(MyMenuOrderList myMenuOrderList) {
        this.menuOrderList = myMenuOrderList;
    }

    MenuOrderFetchTask(MyMenuOrderList myMenuOrderList, byte b) {
        this(myMenuOrderList);
    }

    /**
     * Passing fewer than three strings throws inside the try, so the call is logged and returns
     * null, just like a network failure.
     */
    private JSONObject fetchMenuOrders(String... state) {
        JSONObject jsonObject = null;
        try {
            String response = HttpUtils.request(this.menuOrderList.activity, "http://203.0.113.10:8010/Api/GetCloudMenuOrder_1.ashx", new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.menuOrderList.activity, AppKeys.memberIdKey)), new BasicNameValuePair("merchantShopId", state[0]), new BasicNameValuePair("status", state[1]), new BasicNameValuePair("isWaiMai", state[2]), SignKeyBuilder.buildKeyParam(this.menuOrderList.activity));
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            Log.e(MyMenuOrderList.TAG, "网络请求失败", e);
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchMenuOrders((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Activity activity = this.menuOrderList.activity;
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(this.menuOrderList.activity, this.menuOrderList.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (response.getBoolean("status")) {
                // The array is stored before the empty check, so an empty reply still replaces the
                // previous orders array that popups index into.
                this.menuOrderList.orders = response.getJSONArray("orderList");
                // An empty result only swaps the visible views; the adapter is not given the empty
                // array and keeps what it held.
                if (this.menuOrderList.orders == null || this.menuOrderList.orders.length() == 0) {
                    this.menuOrderList.listView.setVisibility(View.GONE);
                    this.menuOrderList.noOrderLayout.setVisibility(View.VISIBLE);
                    return;
                }
                this.menuOrderList.listView.setVisibility(View.VISIBLE);
                this.menuOrderList.noOrderLayout.setVisibility(View.GONE);
                this.menuOrderList.adapter.setOrders(this.menuOrderList.orders);
                return;
            }
            // When status is false, only the server's msg is shown and all views stay as they
            // were.
            ToastUtil.show(this.menuOrderList.activity, response.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
