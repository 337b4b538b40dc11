/*
 * Places a buy-now order and hands the created order to the payment screen. onPreExecute shows a
 * wait dialog. doInBackground posts the member id, the signing parameter and five caller strings.
 * onPostExecute closes the dialog and either opens MerchantBuyPay or shows the server's message;
 * on success the buy-now activity is finished after that launch.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class BuyNowOrderTask extends AsyncTask {
    BuyNowOrderTask(MerchantBuyNow activity) {
        this.buyNowActivity = activity;
    }

    /** parent activity */
    final MerchantBuyNow buyNowActivity;

    /**
     * param order is goodsId (sent as serviceId), amount, linkName, linkPhone and linkAddress, and
     * type is fixed at "2". Any exception, including too few params, returns null.
     */
    private JSONObject submitOrder(String... param) {
        JSONObject jsonObject = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(
                    buyNowActivity.activity, AppKeys.memberIdKey);
            NameValuePair id = new BasicNameValuePair("memberid", memberId);
            NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(buyNowActivity.activity);
            NameValuePair goodsParam = new BasicNameValuePair("serviceId", param[0]);
            NameValuePair productParam = new BasicNameValuePair("type", "2");
            NameValuePair numberParam = new BasicNameValuePair("amount", param[1]);
            NameValuePair nameParam = new BasicNameValuePair("linkName", param[2]);
            NameValuePair mobileParam = new BasicNameValuePair("linkPhone", param[3]);
            NameValuePair addressParam = new BasicNameValuePair("linkAddress", param[4]);
            String result = HttpUtils.request(buyNowActivity.activity,
                    "http://203.0.113.10:8010/HuiHuiApple/Buy_2.ashx", 
                    id, signKeyParam, goodsParam, productParam, numberParam,
                    nameParam, mobileParam, addressParam);
            jsonObject = new JSONObject(result);
        } catch (Exception e) {
            Log.e("MerchantBuyNow", "网络请求失败", e);
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Requires execute to have received a String[]; BuyNowSubmitClickListener passes exactly
        // five values.
        return this.submitOrder((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject resultJson = (JSONObject) result;
        // Closes the dialog opened in onPreExecute on every outcome.
        DialogHelper.dismiss();
        if (null == resultJson) { // resultJson is null because exception
            ToastUtil.show(buyNowActivity.activity,
                    buyNowActivity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = resultJson.getBoolean("status");
                if (status) {
                    // The three payment values come from OrInfoResultSession. If that object or
                    // any of IsAlipay, AlipayUrl and OrderIds is missing, JSONException stops here
                    // and nothing is launched.
                    NameValuePair aliPayParam = new BasicNameValuePair("isAlipay", 
                            resultJson.getJSONObject("OrInfoResultSession").getString("IsAlipay"));
                    NameValuePair aliUrlParam = new BasicNameValuePair("alipayUrl",
                            resultJson.getJSONObject("OrInfoResultSession").getString("AlipayUrl"));                
                    NameValuePair orderParam = new BasicNameValuePair("orderId",
                            resultJson.getJSONObject("OrInfoResultSession").getString("OrderIds"));
                    // The remaining values are read from the buy-now screen when the reply
                    // arrives, not when the order was sent, so the pay screen receives whatever
                    // the fields show at that moment.
                    NameValuePair goodsParam = new BasicNameValuePair("goodsId", buyNowActivity.goodsId);    
                    NameValuePair nameParam = new BasicNameValuePair("name", 
                            buyNowActivity.serviceNameText.getText().toString().trim()); 
                    NameValuePair priceParam = new BasicNameValuePair("price", 
                            buyNowActivity.priceText.getText().toString().trim()); 
                    NameValuePair numberParam = new BasicNameValuePair("number", 
                            buyNowActivity.numberEdit.getText().toString().trim()); 
                    NameValuePair sumParam = new BasicNameValuePair("sum", 
                            buyNowActivity.priceSumText.getText().toString().trim());
                    // MerchantBuyPay gets eight name-value pairs: isAlipay, alipayUrl, orderId,
                    // goodsId, name, price, number and sum.
                    ActivityLauncher.startWithParams(buyNowActivity.activity, MerchantBuyPay.class, 
                            new NameValuePair[] { aliPayParam, aliUrlParam, orderParam, goodsParam, nameParam,
                            priceParam, numberParam, sumParam });
                    // Finishing only after the launch leaves the payment screen in front. The
                    // buy-now screen is not kept once an order has succeeded.
                    buyNowActivity.finish();
                } else {
                    ToastUtil.show(buyNowActivity.activity, resultJson.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(buyNowActivity.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts and dismissed in onPostExecute.
        DialogHelper.show2(buyNowActivity.activity, buyNowActivity.activity.getString(R.string.message_title_tip),
                buyNowActivity.activity.getString(R.string.message_wait_load_data));
    }
}
