/*
 * Asks the server whether the member may pay for a panic-buy item with the in-app password, and on
 * success chains into SubmitPaymentTask. PayButtonClickListener starts it with the goods id as its
 * only parameter. A wait dialog is shown before the request and dismissed when the reply arrives.
 * A refusal is handled by its ErrorCode value, which can open security settings or the recharge
 * dialog.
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
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class PaymentCheckTask2 extends AsyncTask {

        final PanicBuyingNow page;

        PaymentCheckTask2(PanicBuyingNow page) {
            this.page = page;
        }

        /**
         * params[0] is the goods id, sent as panicBuyGoodID together with the member id and the
         * sign parameter; any exception in the request or in parsing is logged and turned into
         * null.
         */
        private JSONObject checkPayment(String... params) {
            try {
                String memberId = UserInfoPrefs.getUserInfo(page.context, AppKeys.memberIdKey);
                NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
                NameValuePair signParam = SignKeyBuilder.buildKeyParam(page.context);
                NameValuePair goodsIdParam = new BasicNameValuePair("panicBuyGoodID", params[0]);
                
                String response = HttpUtils.request(page.context, "http://203.0.113.10:8010/HuiHuiApple/WisdomPaymentCheck_2.ashx", memberIdParam, signParam, goodsIdParam);
                return new JSONObject(response);
            } catch (Exception e) {
                Log.e(PanicBuyingNow.class.getSimpleName(), "网络请求失败", e);

                return null;
            }
        }
        
        /**
         * execute receives a String[], which Java passes as the whole varargs array, so the cast
         * back to String[] holds.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            return checkPayment((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            JSONObject jsonObject = (JSONObject) result;
            
            Activity activity = page.context;
            DialogHelper.dismiss();
            // null means the request or the parsing failed; only a generic error is shown.
            if (jsonObject == null) {
                ToastUtil.show(page.context, activity.getString(R.string.message_response_error));
            } else {
                try {
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        // The password is read from the input at this moment, after the check, and
                        // passed with the goods id to SubmitPaymentTask, which reads them as
                        // params[1] and params[0].
                        new SubmitPaymentTask(page).execute(new String[]{page.goodsId, page.passwordInput.getText().toString().trim()});
                    } else {
                        final String errorCode = jsonObject.getString("ErrorCode");
                        // The server's msg is toasted first in every refusal, so code 0 shows two
                        // toasts in a row, and codes other than 0, 1 and 2 get only this one.
                        ToastUtil.show(page.context, jsonObject.getString("msg"));
                        if (errorCode.equals("0")) {
                            ToastUtil.show(page.context, "用户信息丢失，请重新登录！");
                        } else if (errorCode.equals("1")) {
                            ActivityLauncher.start(page.context, SecuritySetting.class);
                        } else if (errorCode.equals("2")) {
                            // page.payData is the value RechargeDialogClickListener later sends to
                            // RechargeType as realAuStatus.
                            page.payData = jsonObject.getString("RealNameAuStatus");
                            page.showRechargeDialog();
                        } else if (errorCode.equals("3")) {
                        }
                    }
                } catch (JSONException e) {
                    // A missing status, ErrorCode, msg or RealNameAuStatus field ends here, and
                    // the exception text is toasted.
                    ToastUtil.show(page.context, e.getMessage());
                }
            }
        }
        
        /**
         * Shows the wait dialog before the request; onPostExecute dismisses it on every path.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            final Activity activity = page.context;
            DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_data));
        }

    }
