/*
 * Deletes cart rows on the server in the background and, on success, reloads the cart through
 * CartLoadTask so the list reflects the removal. The caller passes the comma-joined cart ids as
 * the only parameter. A progress dialog covers the request, and server or parsing failures end in
 * a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.adapter.OrderAdapter2;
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

final class CartDeleteTask extends AsyncTask {

        CartDeleteTask(ShopCar car) {
            this.car = car;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return requestDeleteCart((String[]) params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is closed at the start of onPostExecute, before any reload begins.
            DialogHelper.show2(car.activity, car.activity.getString(R.string.message_title_tip),
                    car.activity.getString(R.string.message_wait_load_data));
        }

        @Override
        protected void onPostExecute(Object result) {
            JSONObject resultData = (JSONObject) result;

            DialogHelper.dismiss();

            if (resultData == null) {
                ToastUtil.show(car.activity, car.activity.getString(R.string.message_response_error));
            } else {
                try {
                    // A missing status throws JSONException, which is caught below and shown as a
                    // toast.
                    if (resultData.getBoolean("status")) {
                        // The total is zeroed right away, so it reads 0 even if the reload fails
                        // and never reaches the reset in CartLoadTask.
                        OrderAdapter2.totalPrice = 0.0D;
                        (new CartLoadTask(car)).execute(new String[] {
                            ""
                        });
                    } else {
                        // A false status shows the server's msg and leaves the list as it is.
                        ToastUtil.show(car.activity, resultData.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show(car.activity, e.getMessage());
                }
            }
        }

        /**
         * params[0] is the comma-joined shopCarId list, for example "4,5". Any failure returns
         * null.
         */
        private JSONObject requestDeleteCart(String... params) {
            try {
                String memberId = UserInfoPrefs.getUserInfo(car.activity, AppKeys.memberIdKey);
                BasicNameValuePair key1 = new BasicNameValuePair("memberid", memberId);
                NameValuePair key2 = SignKeyBuilder.buildKeyParam(car.activity);
                BasicNameValuePair key3 = new BasicNameValuePair("shopCarId", params[0]);
                String s = HttpUtils.request(this.car.activity,
                        "http://203.0.113.1:8010/HuiHuiApple/BuyCarDelete.ashx", key1, key2, key3);
                return new JSONObject(s);
            } catch (Exception e) {
                Log.e("ShopCar", "网络请求失败", e);
                return null;
            }
        }

        final ShopCar car;

    }
