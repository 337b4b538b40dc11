/*
 * Fetches one hotel order's details in the background and writes them into the detail screen's
 * views. The request sends the order id with two flags set to "1". On a true status the first
 * element of result fills price, status, dates, rebate, hotel and room fields, and the cancel
 * button is shown or hidden by status. Any missing key ends the fill early with a generic error
 * toast. Network or parse failure gives null and the same toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

/**
 * 获取订单详情
 */
final class HotelOrderDetailTask extends AsyncTask<String, Void, JSONObject> {

    /**
     * Detail screen whose text views, cancel button and orderInfo field are filled here.
     */
    final TongchengHotelOrderDetail detail;

    HotelOrderDetailTask(TongchengHotelOrderDetail detail) {
        this.detail = detail;
    }

    /**
     * 获取订单详情
     */
    private JSONObject queryOrderDetail(String... params) {
        JSONObject json = null;

        // params[0] must be the order id; both flags are always sent as "1".
        try {
            // 订单编号
            NameValuePair orderId = new BasicNameValuePair("orderId", params[0]);
            // 返回携程状态
            NameValuePair isReturnCtrip = new BasicNameValuePair("isReturnCtrip","1");
            // 返回现金返利的状态
            NameValuePair isReturnCash = new BasicNameValuePair("isReturnCash","1");

            String response = HttpUtils.request(this.detail.activity, "http://203.0.113.10:8014/Hotel/GetTCHotelOrderDetail.ashx", orderId, isReturnCtrip, isReturnCash);
            json = new JSONObject(response);
        } catch (Exception e) {
            // Every failure returns null, which onPostExecute reports as a response error.
            Log.e(this.detail.TAG, "网络请求失败", e);
        }
        return json;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return this.queryOrderDetail(params);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.detail.activity, this.detail.activity.getString(R.string.message_title_tip), this.detail.activity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected final void onPostExecute(JSONObject json) {
        DialogHelper.dismiss();

        if (json == null) {
            ToastUtil.show(this.detail.activity, this.detail.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {
                    // An empty result array throws JSONException; fields already set before the
                    // throw keep their new values.
                    JSONObject result = json.getJSONArray("result").getJSONObject(0);
                    // Money is shown with two decimals, so an orderAmount of 1234.5 becomes
                    // "￥1234.50".
                    this.detail.totalPriceText.setText(String.format("￥%.2f", result.getDouble("orderAmount")));

                    // 订单状态
                    // 1=待确认、2=取消、3=已确认、4=已入住、5=未入住、6=暂存
                    if (result.getString("orderStatus").equals("1")) {
                        // The cancel button is shown for codes 1, 3, 5 and 6 and hidden for 2 and
                        // 4; any other code leaves the text and button as they were.
                        this.detail.orderStatusText.setText("待确认");
                        this.detail.cancelButton.setVisibility(View.VISIBLE);
                    } else if (result.getString("orderStatus").equals("2")) {
                        this.detail.orderStatusText.setText("已取消");
                        this.detail.cancelButton.setVisibility(View.GONE);
                    } else if (result.getString("orderStatus").equals("3")) {
                        this.detail.orderStatusText.setText("已确认");
                        this.detail.cancelButton.setVisibility(View.VISIBLE);
                    } else if (result.getString("orderStatus").equals("4")) {
                        this.detail.orderStatusText.setText("已入住");
                        this.detail.cancelButton.setVisibility(View.GONE);
                    } else if (result.getString("orderStatus").equals("5")) {
                        this.detail.orderStatusText.setText("未入住");
                        this.detail.cancelButton.setVisibility(View.VISIBLE);
                    } else if (result.getString("orderStatus").equals("6")) {
                        this.detail.orderStatusText.setText("暂存");
                        this.detail.cancelButton.setVisibility(View.VISIBLE);
                    }

                    this.detail.orderNumberText.setText(result.getString("orderId"));
                    // parse reads only the yyyy-MM-dd prefix and ignores trailing text such as a
                    // time, so the dates are shown without the time part.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    // A date that cannot be parsed skips only the two date fields; the fields
                    // below are still filled.
                    try {
                        this.detail.orderDateText.setText(sd.format(sd.parse(result.getString("createDate")).getTime()));
                        // The stay period is shown as the arrival date, then "--", then the
                        // leaving date.
                        this.detail.ruzhuDateText.setText(sd.format(sd.parse(result.getString("comeDate")).getTime()) + "--" + sd.format(sd.parse(result.getString("leaveDate")).getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The rebate is formatted the same way as the order amount.
                    this.detail.orderBackText.setText(String.format("￥%.2f", result.getDouble("rebate")));
                    this.detail.hotelNameText.setText(result.getString("hotelName"));
                    this.detail.roomTypeText.setText(result.getString("roomName"));
                    this.detail.roomsText.setText(result.getString("roomCount") + "间");
                    this.detail.arriveTimeText.setText(result.getString("arriveTime"));
                    this.detail.hotelAddressText.setText(result.getString("hotelAddr"));
                    // The hotel phone is kept on the screen's orderInfo field and not shown in a
                    // view.
                    this.detail.orderInfo = result.getString("hotelTel");
                } else {
                    ToastUtil.show(this.detail.activity, json.getString("msg"));
                }
            } catch (JSONException e) {
                // A missing key stops the fill at that point and shows the generic error text.
                e.printStackTrace();
                ToastUtil.show(this.detail.activity, this.detail.activity.getString(R.string.message_response_error));
            }
        }
    }
}
