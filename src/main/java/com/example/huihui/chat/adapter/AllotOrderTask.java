/*
 * Asks the server to allot a takeaway order. A background POST sends the member id, a signing
 * parameter, the order id and the merchant shop id, and the UI thread then shows the server's msg
 * whether status is true or false. A failed request or an unparseable reply yields null and a
 * generic error toast. A reply lacking status or msg shows the JSON error instead.
 */
package com.example.huihui.chat.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.ui.R;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//分配订单
final class AllotOrderTask extends AsyncTask {

    final ChatAdapter chatFragment;

    private AllotOrderTask(ChatAdapter chatFragment) {
        this.chatFragment = chatFragment;
    }

    // Package-level entry point; the byte argument is not used.
    AllotOrderTask(ChatAdapter chatFragment, byte ignored) {
        this(chatFragment);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Callers must call execute with a String[] of at least two items, order id first and
        // merchant shop id second. The array itself arrives as params, so the cast holds.
        return requestAllotOrder((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        Activity activity = chatFragment.activity;
        // The DialogHelper loading dialog is closed before the reply is inspected, so it goes away
        // on every outcome.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(chatFragment.activity, chatFragment.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (result.getBoolean("status")) {
                    ToastUtil.show(chatFragment.activity, result.getString("msg"));
                } else {
                    ToastUtil.show(chatFragment.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(chatFragment.activity, e.getMessage());
            }
        }
    }

    /**
     * params[0] and params[1] are read without a length check, so passing fewer than two values
     * throws inside the try and ends as null.
     */
    private JSONObject requestAllotOrder(String... params) {
        JSONObject result;
        try {
            String memberId = UserInfoPrefs.getUserInfo(chatFragment.activity, AppKeys.memberIdKey);
            BasicNameValuePair nameValueParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair nameValueTime = SignKeyBuilder.buildKeyParam(chatFragment.activity);
            //商户订单编号 (外卖系统产生的ID)
            BasicNameValuePair nameValueOrderId = new BasicNameValuePair("CloudMenuOrderID", params[0]);
            //商户编号
            BasicNameValuePair nameValueMerchantId = new BasicNameValuePair("MerchantShopID", params[1]);
            String response = HttpUtils.request(chatFragment.activity, "http://203.0.113.10:8010/HuiHuiApple/AllotWaiMaiOrder.ashx",
                    nameValueParam, nameValueTime, nameValueOrderId, nameValueMerchantId);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e("msg", "网络请求失败", e);
            result = null;
        }
        return result;
    }
}
