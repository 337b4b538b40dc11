/*
 * Checks with the server whether the member can buy a service item and, if so, opens the buy-now
 * screen with the item's details. It shows a wait dialog, then posts the member id, a signing
 * parameter and the service id from the first execute argument. On a true status it forwards
 * price, name, logo and goods id from BackMoneyIntro, plus two delivery fields copied from the
 * response. On a false status, msg carries a code that picks a fixed toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

final class PaymentCheckTask3 extends AsyncTask<String, Integer, JSONObject> {
    final BackMoneyIntro intro;

    private PaymentCheckTask3(BackMoneyIntro intro) {
        this.intro = intro;
    }

    PaymentCheckTask3(BackMoneyIntro intro, byte b) {
        this(intro);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(intro.activity, intro.activity.getString(R.string.message_title_tip),
                intro.activity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(intro.activity, AppKeys.memberIdKey);
            // This request sends the lower-case key memberid, while the bank card and merchant
            // requests send memberId.
            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair signKeyParam = SignKeyBuilder.buildKeyParam(intro.activity);
            NameValuePair svcIdParam = new BasicNameValuePair("svcId", params[0]);
            String jsonStr = HttpUtils.request(intro.activity, "http://203.0.113.10:8010/HuiHuiApple/PaymentCheck_1.ashx", memberIdParam, signKeyParam, svcIdParam);
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject;
        } catch (Exception ex) {
            // Failures end in a null result, which onPostExecute shows as the generic
            // response-error toast.
            Log.e(BackMoneyIntro.tag, "网络请求失败", ex);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(intro.activity, intro.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    // The item fields are read from the intro when the response arrives, not when
                    // the request was sent.
                    NameValuePair priceParam = new BasicNameValuePair("priceNow", intro.price);
                    NameValuePair serviceNameParam = new BasicNameValuePair("svcName", intro.svcName);
                    NameValuePair logoParam = new BasicNameValuePair("logo", intro.logo);
                    NameValuePair goodsIdParam = new BasicNameValuePair("merchantGoodsId", intro.merchantGoodsId);
                    // Both delivery values use getString, so a response lacking either key shows
                    // the exception text and opens no screen.
                    NameValuePair deliveryParam = new BasicNameValuePair("IsWuLiu", result.getString("IsWuLiu"));
                    NameValuePair addressParam = new BasicNameValuePair("PeiSongAddressModel", result.getString("PeiSongAddressModel"));
                    ActivityLauncher.startWithParams(intro.activity, MerchantBuyNow.class, new NameValuePair[]{priceParam, serviceNameParam, logoParam, goodsIdParam, deliveryParam, addressParam});
                } else {
                    String msg = result.getString("msg");
                    // Codes 1 to 5 each map to a fixed message. Any other msg value shows nothing,
                    // so the user gets no feedback. Example: msg "3" picks the third message.
                    if (msg.equals("1")) {
                        ToastUtil.show(intro.activity, "用户信息丢失，请重新登录");
                    } else if (msg.equals("2")) {
                        ToastUtil.show(intro.activity, "商品不存在");
                    } else if (msg.equals("3")) {
                        ToastUtil.show(intro.activity, "服务资源不在销售中");
                    } else if (msg.equals("4")) {
                        ToastUtil.show(intro.activity, "服务资源已下架");
                    } else if (msg.equals("5")) {
                        ToastUtil.show(intro.activity, "服务资源已售完");
                    }
                }
            } catch (JSONException ex) {
                // JSON errors show the exception text directly.
                ToastUtil.show(intro.activity, ex.getMessage());
            }
        }
    }
}
