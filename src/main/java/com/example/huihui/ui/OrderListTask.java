/*
 * Fetches a merchant's unused orders for the member in the background and fills
 * MyVipGoods.cardArray for GoodsExpandableAdapter. The merchant id is the first execute argument.
 * The reply is read from orderDetailList or orderList depending on isSelectSeat, matching the
 * adapter's per-group choice between RecordsList and detailList. An empty result swaps the list
 * for the no-goods layout; otherwise the adapter is attached and told the data changed.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * execute must be given a String array whose first element is the merchant id, because
 * doInBackground casts its arguments to String[].
 */
final class OrderListTask extends AsyncTask {
    final MyVipGoods goods;
    private OrderListTask(MyVipGoods goods) {
        this.goods = goods;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    OrderListTask(MyVipGoods goods, byte unused) {
        this(goods);
    }

    private JSONObject fetchOrders(String... params) {
        JSONObject result = null;
        try {
            final String memberId = UserInfoPrefs.getUserInfo(goods.activity,
                    AppKeys.memberIdKey);
            final BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid",
                    memberId);
            final BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId",
                    params[0]);
            final NameValuePair signParam = SignKeyBuilder.buildKeyParam(goods.activity);
            // Any network or parse failure is logged and becomes a null result, which
            // onPostExecute reports as a response error.
            final String json = HttpUtils.request(goods.activity,
                    "http://203.0.113.10:8010/AppService/MyOrderNoUsed.ashx",
                    memberIdParam, merchantIdParam, signParam);
            result = new JSONObject(json);
        } catch (Exception ex) {
            Log.e("MyVipGoods", "网络请求失败", ex);
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... args0) {
        return fetchOrders((String[]) args0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A loading dialog is shown before the request, and onPostExecute dismisses it first.
        DialogHelper.show2(goods.activity, goods.activity.getString(R.string.message_title_tip),
                goods.activity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected void onPostExecute(final Object arg0) {
        final JSONObject response = (JSONObject) arg0;
        final Activity tempActivity = goods.activity;
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(goods.activity, goods.activity.getString(R.string.message_response_error));
            return;
        }

        try {
            if (response.getBoolean("status")) {
                // isSelectSeat must already be set and must stay unchanged afterwards, because the
                // adapter branches on the same field when reading each group.
                if (goods.isSelectSeat.equals("0"))
                    goods.cardArray = response.getJSONArray("orderDetailList");
                else
                    goods.cardArray = response.getJSONArray("orderList");

                // An empty array hides the list and shows noGoodsLayout, and the adapter is not
                // attached in that case.
                if (goods.cardArray == null || goods.cardArray.length() == 0) {
                    goods.cardListView.setVisibility(View.GONE);
                    goods.noGoodsLayout.setVisibility(View.VISIBLE);
                } else {
                    goods.cardListView.setVisibility(View.VISIBLE);
                    goods.noGoodsLayout.setVisibility(View.GONE);
                    // The adapter is attached on each non-empty load, and notifyDataSetChanged
                    // makes it read the replaced cardArray.
                    goods.cardListView.setAdapter(goods.cardAdapter);
                    goods.cardAdapter.notifyDataSetChanged();
                }
            } else {
                // A false status shows the server's msg and leaves the current views as they are.
                ToastUtil.show(goods.activity, response.getString("msg"));
            }
        } catch (JSONException ex) {
            ToastUtil.show(goods.activity, ex.getMessage());
        }
    }
}
