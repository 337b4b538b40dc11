/*
 * Confirms payment of the selected orders with the member's payment password. onPreExecute shows a
 * wait dialog. doInBackground posts the member id, signed key, order ids and password and parses
 * the JSON reply. onPostExecute closes the dialog and acts on the reply's status: a success
 * finishes the PayOrder screen, and a refusal shows the server message and can open
 * SecuritySetting.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ConfirmPaymentTask extends AsyncTask {
    final PayOrder payOrder;

    ConfirmPaymentTask(PayOrder order) {
        payOrder = order;
    }


    /**
     * params[0] must be the order id string and params[1] the password. Any failure while reading
     * prefs, sending the request or parsing the JSON is logged and yields null.
     */
    private JSONObject requestConfirmPayment(String... params) {
        JSONObject json = null;
        try {
            String memberid = UserInfoPrefs.getUserInfo(
                    payOrder.context, AppKeys.memberIdKey);

            NameValuePair paramMemberId = new BasicNameValuePair(
                    "memberid", memberid);

            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(payOrder.context);

            NameValuePair paramOrdIds = new BasicNameValuePair(
                    "ordIds", params[0]);

            NameValuePair password = new BasicNameValuePair(
                    "password", params[1]);

            String jsonStr = HttpUtils.request(
                    payOrder.context, "http://203.0.113.10:8010/HuiHuiApple/ConfirmPayment.ashx",
                    paramMemberId, paramOrdIds, paramKey, password);

            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e("PayOrder", "网络请求失败", e);
        }
        return json;
    }

    /**
     * The cast holds because callers pass one String[] to execute, which becomes the varargs array
     * itself. Separate arguments would arrive as an Object[] and fail this cast.
     */
    protected Object doInBackground(Object... params) {
        return requestConfirmPayment((String[]) params);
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
                    payOrder.finish();

                } else {
                    ToastUtil.show(payOrder.context, json.getString("msg"));

                    // SecuritySetting opens only when the message matches this fixed text and
                    // ErrorCode is "1". A reply without ErrorCode throws and ends in the catch
                    // below.
                    if(json.getString("msg").equals("支付密码未设置，请先设置！")&&json.getString("ErrorCode").equals("1")){
                        ActivityLauncher.startWithParams(payOrder.context, SecuritySetting.class, new NameValuePair[0]);
                    }
                }
            } catch (JSONException e) {
                // A missing status, msg or ErrorCode key ends here, and the exception text becomes
                // the toast.
                ToastUtil.show(payOrder.context, e.getMessage());
            }

        }

    }

    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(payOrder.context, payOrder.context.getString(R.string.message_title_tip),
                payOrder.context.getString(R.string.message_wait_load_data));
    }

}
