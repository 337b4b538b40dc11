/*
 * Adds one unit of a service to the member's shopping cart through a server request made off the
 * UI thread, then reports the outcome as a toast. onPreExecute opens a wait dialog. doInBackground
 * sends the member id, a signing key, the service id from params[0] and fixed type and amount
 * values. onPostExecute closes the dialog and shows a success message, the server's "msg", or an
 * error text.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AddToCartTask extends AsyncTask {
    final MerchantGoodsDetail detail;

    private AddToCartTask(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    AddToCartTask(MerchantGoodsDetail detail, byte unused) {
        this(detail);
    }

    /**
     * Returns null on any exception, such as no params, a network failure or a non-JSON body;
     * onPostExecute turns that into the response-error toast.
     */
    private JSONObject requestAddToCart(String ... params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.detail.activity,  AppKeys.memberIdKey);
            BasicNameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyPair = SignKeyBuilder.buildKeyParam(this.detail.activity);
            BasicNameValuePair serviceIdPair = new BasicNameValuePair("serviceId", params[0]);
            // type and amount are both fixed at "1", so each click asks for exactly one item.
            BasicNameValuePair typePair = new BasicNameValuePair("type", "1");
            BasicNameValuePair amountPair = new BasicNameValuePair("amount", "1");
            JSONObject response = new JSONObject(HttpUtils.request(this.detail.activity, "http://203.0.113.10:8010/app/" + "BuyCarAdd.ashx", memberIdPair, keyPair, serviceIdPair, typePair, amountPair));
            return response;
        }
        catch (Exception e) {
            Log.e("MerchantGoodsDetail", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
            // result is still null here because it is only assigned at its declaration.
            return result;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.requestAddToCart((String[])params);
    }

    @Override
    protected final void onPostExecute(Object object) {
        JSONObject response = (JSONObject)object;
        Activity activity = this.detail.activity;
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(this.detail.activity, this.detail.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (response.getBoolean("status")) {
                    // Success only shows a fixed toast; nothing on the screen changes here.
                    ToastUtil.show(this.detail.activity, "\u606d\u559c\u60a8\uff0c\u6dfb\u52a0\u5230\u8d2d\u7269\u8f66\u6210\u529f\uff01");
                } else {
                    ToastUtil.show(this.detail.activity, response.getString("msg"));
                }
            }
            catch (JSONException e) {
                ToastUtil.show(this.detail.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Activity activity = this.detail.activity;
        String title = this.detail.activity.getString(R.string.message_title_tip);
        String message = this.detail.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(activity, title, message);
    }
}
