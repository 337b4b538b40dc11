/*
 * Sends the actual in-app purchase, with the goods id and the entered password, after
 * PaymentCheckTask2 has approved it. A wait dialog is shown before the request. The reply's msg is
 * toasted, and on success the purchase page is closed.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class SubmitPaymentTask extends AsyncTask {

        final PanicBuyingNow page;

        SubmitPaymentTask(PanicBuyingNow page) {
            this.page = page;
        }

        /**
         * Expects params[0] as the goods id and params[1] as the password, the order
         * PaymentCheckTask2 passes them in; both go out with the member id and the sign parameter.
         * Any failure is logged and returned as null.
         */
        private JSONObject submitPayment(String... params) {
            try {
                String memberId = UserInfoPrefs.getUserInfo(page.context, AppKeys.memberIdKey);
                NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
                NameValuePair signParam = SignKeyBuilder.buildKeyParam(page.context);
                NameValuePair passwordParam = new BasicNameValuePair("password", params[1]);
                NameValuePair goodsIdParam = new BasicNameValuePair("panicBuyGoodID", params[0]);

                String response = HttpUtils.request(page.context, "http://203.0.113.10:8010/HuiHuiApple/WisdomBuy.ashx", memberIdParam, signParam, passwordParam, goodsIdParam);
                return new JSONObject(response);
            } catch (Exception e) {
                Log.e(PanicBuyingNow.class.getSimpleName(), "网络请求失败", e);

                return null;
            }
        }
        
        /**
         * The String[] given to execute arrives as the varargs array itself, so the cast holds.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            return submitPayment((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            JSONObject jsonObject = (JSONObject) result;
            
            Activity activity = page.context;
            DialogHelper.dismiss();
            // null covers both network and parse failures, which are shown as one generic error.
            if (jsonObject == null) {
                ToastUtil.show(page.context, activity.getString(R.string.message_response_error));
            } else {
                try {
                    boolean status = jsonObject.getBoolean("status");
                    // Both outcomes toast msg; only success finishes the page, so after a refusal
                    // the user stays on the page and can try again.
                    if (status) {
                        ToastUtil.show(page.context, jsonObject.getString("msg"));
                        page.finish();
                    } else {
                        ToastUtil.show(page.context, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing status or msg field toasts the exception text instead.
                    ToastUtil.show(page.context, e.getMessage());
                }
            }
        }
        
        /**
         * Shown before the request and dismissed first thing in onPostExecute.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            final Activity activity = page.context;
            DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_data));
        }

    }
