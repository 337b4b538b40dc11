/*
 * Fetches the total and balance for the orders being paid and fills the PayOrder screen with them.
 * doInBackground posts the member id, order ids and signed key. onPostExecute stores the total in
 * payOrder.description and writes it, the balance and a whole-number grade into the views.
 * PayOrderSubmitListener later reads that stored description as the amount for the weixin and
 * yinlian paths.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberBalanceTask extends AsyncTask {
    final PayOrder payOrder;

    MemberBalanceTask(PayOrder order) {
        payOrder = order;
    }


    /**
     * params[0] is the order id string. Any exception is logged and null is returned.
     */
    private JSONObject requestMemberBalance(String... params) {
        JSONObject json = null;
        try {
            String memberid = UserInfoPrefs.getUserInfo(
                    payOrder.context, AppKeys.memberIdKey);

            NameValuePair paramMemberId = new BasicNameValuePair(
                    "memberid", memberid);

            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(payOrder.context);

            NameValuePair paramOrdIds = new BasicNameValuePair(
                    "ordIds", params[0]);

            String jsonStr = HttpUtils.request(
                    payOrder.context, "http://203.0.113.10:8010/HuiHuiApple/MemberBalance.ashx",
                    paramMemberId, paramOrdIds, paramKey);

            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e("PayOrder", "网络请求失败", e);
        }
        return json;
    }

    protected Object doInBackground(Object... params) {
        return requestMemberBalance((String[]) params);
    }

    protected void onPostExecute(Object result) {

        JSONObject json = (JSONObject) result;
        DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(payOrder.context, payOrder.context.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {

                    JSONObject memberBalanceInfo = json.getJSONObject("memberBalanceInfo");


                    // The total is kept as the server's raw string: "12.80" is shown as "￥12.80"
                    // in priceSumView and unchanged in totalPriceView.
                    payOrder.description = memberBalanceInfo.getString("Total");
                    payOrder.priceSumView.setText("￥" + payOrder.description);
                    // The balance is reformatted to two decimals, so "5" shows as 5.00 and "3.456"
                    // as 3.46.
                    payOrder.balanceView.setText("诲诲余额:" + String.format("%.2f", Double.parseDouble(memberBalanceInfo.getString("Balance"))));
                    payOrder.totalPriceView.setText(payOrder.description);
                    // The grade is the total truncated toward zero, so "12.80" gives 12 and "0.99"
                    // gives 0.
                    int totalIntValue = (int) Double.parseDouble(memberBalanceInfo.getString("Total"));

                    payOrder.gradeView.setText(totalIntValue + "分");

                } else {
                    // On status false the server message is shown and every view keeps its
                    // previous text.
                    ToastUtil.show(payOrder.context, json.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(payOrder.context, e.getMessage());
            }

        }

    }

    /**
     * Unlike the other tasks here, no wait dialog is opened before this request.
     */
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
