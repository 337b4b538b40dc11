/*
 * Click handler for an order row's pay button: it wraps the order values captured at bind time
 * into a one-element JSON array and opens PayOrder with that array's text as the orderList
 * parameter.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.PayOrder;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderClick implements View.OnClickListener {
    final OrderAdapter adapter;
    private final String orderId;
    private final String serviceLog;
    private final String serviceName;
    private final String price;
    private final String amount;

    /**
     * All values are strings as OrderAdapter formatted them; price already carries the currency
     * sign and two decimals, e.g. 12.5 arrives as ￥12.50.
     */
    PayOrderClick(OrderAdapter adapter, String orderId, String log, String name, String price, String amount) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.serviceLog = log;
        this.serviceName = name;
        this.price = price;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        try {
            JSONArray arr = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("OrderId", orderId);
            json.put("ServiceLog", serviceLog);
            json.put("ServiceName", serviceName);
            json.put("Price", price);
            json.put("Amount", amount);
            // A single order still goes into an array, so the payment screen always receives a
            // list, here of length one.
            arr.put(json);
            NameValuePair param = new BasicNameValuePair("orderList", arr.toString());
            ActivityLauncher.startWithParams(adapter.activity, PayOrder.class, new NameValuePair[]{param});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
