/*
 * Gets a yinlian order from the server for the item and hands it to the page's pay plugin
 * launcher. PayButtonClickListener starts it with the price and the goods id. The reply carries
 * the order text and an environment flag. The flag sets page.test before launchPayPlugin is
 * called, and the purchase page is then closed.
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

final class UniPayTask extends AsyncTask {

        final  PanicBuyingNow page;

        UniPayTask(PanicBuyingNow page) {
            this.page = page;
        }

        /**
         * params[0] is sent as amount and params[1] as panicBuyGoodID, matching the order
         * PayButtonClickListener uses; any exception becomes null after it is logged.
         */
        private JSONObject uniPay(String... params) {
            try {
                String memberId = UserInfoPrefs.getUserInfo(page.context, AppKeys.memberIdKey);
                NameValuePair memberIdParam = new BasicNameValuePair("memberId", memberId);
                NameValuePair signParam = SignKeyBuilder.buildKeyParam(page.context);
                NameValuePair priceParam = new BasicNameValuePair("amount", params[0]);
                NameValuePair goodsIdParam = new BasicNameValuePair("panicBuyGoodID", params[1]);
                
                String response = HttpUtils.request(page.context, "http://203.0.113.10:8010/HuiHuiApple/WisdomBuyUniPay.ashx", memberIdParam, signParam, priceParam, goodsIdParam);
                return new JSONObject(response);
            } catch (Exception e) {
                Log.e(PanicBuyingNow.class.getSimpleName(), "网络请求失败", e);

                return null;
            }
        }

        /**
         * The String[] passed to execute is the varargs array itself, so the cast holds.
         */
        @Override
        protected final Object doInBackground(Object... params) {
            return uniPay((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            JSONObject jsonObject = (JSONObject) result;
            
            Activity activity = page.context;
            DialogHelper.dismiss();
            if (jsonObject == null) {
                ToastUtil.show(page.context, activity.getString(R.string.message_response_error));
            } else {
                try {
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        ToastUtil.show(page.context, jsonObject.getString("msg"));

                        // respXml is passed unchanged to launchPayPlugin.
                        String orderInfo = jsonObject.getString("respXml");
                        String tranEnvironment = jsonObject.getString("tranEnvironment");
                        // tranEnvironment 0 clears page.test and 1 sets it; any other value leaves
                        // the earlier value in place. Either way the flag is settled before
                        // launchPayPlugin is called.
                        if (tranEnvironment.equals("0")) {
                            page.test = false;
                        } else if (tranEnvironment.equals("1")) {
                            page.test = true;
                        }
                        
                        // The page is finished right after the plugin is launched.
                        page.launchPayPlugin(page.context, orderInfo);
                        // 关闭当前页面
                        page.finish();
                    } else {
                        ToastUtil.show(page.context, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing field toasts and logs the exception; when the missing field is
                    // respXml or tranEnvironment, the msg toast has already been shown.
                    ToastUtil.show(page.context, e.getMessage());
                    Log.e(PanicBuyingNow.class.getSimpleName(), "解析失败", e);
                }
            }
        }
        
        /**
         * Uses the bank-loading wait message rather than the data-loading one; onPostExecute
         * dismisses it.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            final Activity activity = page.context;
            DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_bank));
        }

    }
