/*
 * Submits a cloud-menu order for the stored member and shop, then routes the user to payment.
 * submitOrder takes a String array of goods, cloudMenuPerson and bookDateTime, adds fixed values
 * for the other fields, and returns the parsed reply or null. onPostExecute toasts the server's
 * msg and reads CloudMenuOrderId. If isSelectSeat is 0, it opens ActivityMenuOrderPay and finishes
 * the list activity; otherwise it passes the order ID to showPaymentDialog.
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

final class SubmitCloudMenuOrderTask extends AsyncTask<Object, Void, Object> {
    SubmitCloudMenuOrderTask(ActivityCloudMenuList activity) {
        this.activity = activity;
    }

    /**
     * params must hold at least three elements. A shorter array throws
     * ArrayIndexOutOfBoundsException, which the catch logs and turns into null and the generic
     * error toast.
     */
    private JSONObject submitOrder(String... params) {
        JSONObject resultJSON;
        try {
            String memberId = UserInfoPrefs.getUserInfo(activity.activity,
                    AppKeys.memberIdKey);

            NameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair signKeyParam = SignKeyBuilder
                    .buildKeyParam(activity.activity);
            // mctShopId is read from the activity on the background thread at the time the request
            // is built.
            NameValuePair mctShopId = new BasicNameValuePair("merchantShopId", activity.mctShopId);
            NameValuePair goodsPair = new BasicNameValuePair("goods", params[0]);
            // seatId, merchantId, peiSongTime, remark, linkName, linkPhone and address are sent
            // empty on every call, and isWaiMai is sent as 0. Only the three params and the stored
            // IDs vary.
            NameValuePair seatIdPair = new BasicNameValuePair("seatId", "");
            NameValuePair cloudMenuPersonPair = new BasicNameValuePair("cloudMenuPerson", params[1]);
            NameValuePair bookDateTimePair = new BasicNameValuePair("bookDateTime", params[2]);
            NameValuePair isWaiMaiPair = new BasicNameValuePair("isWaiMai", "0");
            NameValuePair merchantIdPair = new BasicNameValuePair("merchantId", "");
            NameValuePair peiSongTimePair = new BasicNameValuePair("peiSongTime", "");
            NameValuePair remarkPair = new BasicNameValuePair("remark", "");
            NameValuePair linkManPair = new BasicNameValuePair("linkName", "");
            NameValuePair linkPhonePair = new BasicNameValuePair("linkPhone", "");
            NameValuePair addressPair = new BasicNameValuePair("address", "");

            String result = HttpUtils.request(activity.activity,
                    "http://203.0.113.77:8010/ServiceApi/AddCloudMenuOrder_1.ashx",
                    memberIdPair, signKeyParam, mctShopId, goodsPair, seatIdPair,
                    cloudMenuPersonPair, bookDateTimePair, isWaiMaiPair, merchantIdPair,
                    peiSongTimePair, remarkPair, linkManPair, linkPhonePair, addressPair);

            resultJSON = new JSONObject(result);
        } catch (Exception e) {
            Log.e(ActivityCloudMenuList.TAG, "网络请求失败", e);
            resultJSON = null;
        }

        return resultJSON;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The String[] passed to execute is the params array itself, so this cast succeeds.
        return submitOrder((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject jsonObject = (JSONObject) o;

        DialogHelper.dismiss();

        if (jsonObject == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                Boolean status = jsonObject.getBoolean("status");

                if (status) {
                    ToastUtil.show(activity.activity, jsonObject.getString("msg"));

                    // A missing CloudMenuOrderId throws after the msg toast has already shown. The
                    // user then sees two toasts: msg, then the exception text.
                    String orderId = jsonObject.getString("CloudMenuOrderId");

                    // isSelectSeat must be non-null. The string 0 takes the pay-page route, and
                    // any other value takes the payment dialog.
                    if (activity.isSelectSeat.equals("0")) {
                        NameValuePair merchantId = new BasicNameValuePair("merchantId", activity.merchantId);
                        NameValuePair orderPair = new BasicNameValuePair("orderId", orderId);
                        NameValuePair isSelectSeatPair = new BasicNameValuePair("IsSelectSeat", activity.isSelectSeat);

                        // The pay page gets merchantId, the new order ID and IsSelectSeat, and
                        // finish is called on the list activity after the launch.
                        ActivityLauncher.startWithParams(activity.activity, ActivityMenuOrderPay.class,
                                new NameValuePair[]{merchantId, orderPair, isSelectSeatPair});
                        activity.finish();
                    } else {
                        // On this path the list activity stays open and the dialog receives the
                        // new order ID.
                        ActivityCloudMenuList.showPaymentDialog(activity, orderId);
                    }
                } else {
                    ToastUtil.show(activity.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    final ActivityCloudMenuList activity;
}
