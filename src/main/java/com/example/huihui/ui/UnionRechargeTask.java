/*
 * Requests a payment for the selected orders and hands it to PayOrder's payment plugin.
 * onPreExecute shows a wait dialog with the bank-loading text, and doInBackground posts the member
 * id, signed key, amount and order ids. onPostExecute reads respXml and tranEnvironment from a
 * successful reply, sets payOrder.test, then calls launchPayPlugin.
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

final class UnionRechargeTask extends AsyncTask {
    final PayOrder payOrder;

    UnionRechargeTask(PayOrder order) {
        payOrder = order;
    }


    /**
     * params[0] is the amount string and params[1] the order ids. The keys here are memberId and
     * ordersId, spelled unlike those in the other tasks in this package.
     */
    private JSONObject requestUnionRecharge(String... params) {
        JSONObject json = null;
        try {
            String memberid = UserInfoPrefs.getUserInfo(
                    payOrder.context, AppKeys.memberIdKey);

            NameValuePair paramMemberId = new BasicNameValuePair(
                    "memberId", memberid);
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(payOrder.context);
            NameValuePair paramAmount = new BasicNameValuePair(
                    "amount", params[0]);

            NameValuePair paramOrdIds = new BasicNameValuePair(
                    "ordersId", params[1]);
            String jsonStr = HttpUtils.request(
                    payOrder.context, "http://203.0.113.10:8010/HuiHuiApple/UnionMobileRechargeBuy.ashx",
                    paramMemberId, paramKey, paramAmount, paramOrdIds);

            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e("PayOrder", "网络请求失败", e);
        }
        return json;
    }

    protected Object doInBackground(Object... params) {
        return requestUnionRecharge((String[]) params);
    }

    protected void onPostExecute(Object result) {

        JSONObject json = (JSONObject) result;
        DialogHelper.dismiss();
        // Null means the request or the parsing failed, so only the generic response-error toast
        // is shown.
        if (json == null) {
            ToastUtil.show(payOrder.context, payOrder.context.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {
                    ToastUtil.show(payOrder.context, json.getString("msg"));

                    String respXml = json.getString("respXml");

                    String tranEnvironment = json.getString("tranEnvironment");
                    // "0" clears payOrder.test and "1" sets it. Any other value leaves the flag as
                    // it was.
                    if (tranEnvironment.equals("0")) {
                        payOrder.test = false;
                    } else if (tranEnvironment.equals("1")) {
                        payOrder.test = true;
                    }

                    // respXml is passed on unchanged, together with the context.
                    payOrder.launchPayPlugin(payOrder.context, respXml);

                } else
                    ToastUtil.show(payOrder.context, json.getString("msg"));

            } catch (JSONException e) {
                // A missing key shows the exception text and is also logged. In that case
                // launchPayPlugin is not reached.
                ToastUtil.show(payOrder.context, e.getMessage());
                Log.e("PayOrder", "解析失败", e);
            }

        }

    }

    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(payOrder.context, payOrder.context.getString(R.string.message_title_tip),
                payOrder.context.getString(R.string.message_wait_load_bank));
    }

}
