/*
 * Submits the ticked cart rows as orders, then opens PayOrder with the resulting order list. The
 * click listener passes the comma-joined cart ids. The server replies with order ids in msg, and
 * these are matched in order to the ticked rows of ShopCar.cartItems via
 * OrderAdapter2.selectedStates. Each match becomes one JSON entry in car.allItems, which is passed
 * on as the orderList parameter. A progress dialog covers the request and is closed when the reply
 * arrives.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.adapter.OrderAdapter2;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CartCheckoutTask extends AsyncTask {

        CartCheckoutTask(ShopCar car) {
            this.car = car;
        }
        
        @Override
        protected Object doInBackground(Object... params) {
            return requestSubmitOrder((String[]) params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here on the UI thread and dismissed first thing in onPostExecute, whatever the
            // reply.
            DialogHelper.show2(car.activity, car.activity.getString(R.string.message_title_tip),
                    car.activity.getString(R.string.message_wait_load_data));
        }

        @Override
        protected void onPostExecute(Object result) {
            JSONObject resultData = (JSONObject) result;

            DialogHelper.dismiss();

            if (resultData == null) {  //对应错误提示信息
                ToastUtil.show(car.activity, car.activity.getString(R.string.message_response_error));
            } else {
                try {
                    if (resultData.getBoolean("status")) { //如果值为true，执行以下代码
                        String orderIdsString = resultData.getString("msg");  //返回字符串
                        // An empty msg ends the handling silently: no screen opens and no message
                        // is shown.
                        if (orderIdsString == null || orderIdsString.equals("")) {
                            return;
                        }

                        String orderIdArray[];
                        if (orderIdsString.indexOf(orderIdsString) == -1) {
                            orderIdArray = null;
                            orderIdArray[0] = orderIdsString;
                        } else   //返回一个字符串数组
                            orderIdArray = orderIdsString.split(",");
                        car.allItems = new JSONArray();  //只带本次结算的订单
                        int k = 0;
                        // k advances only on ticked rows, so the n-th ticked row takes the n-th
                        // order id. Example: ticks [true, false, true] with ids ["31", "32"] pair
                        // row 0 with 31 and row 2 with 32. This relies on the reply holding one id
                        // per ticked row, and on the ticks not changing between the click and the
                        // reply.
                        for (int i = 0; i < OrderAdapter2.selectedStates.size(); i++) {
                            if (!OrderAdapter2.selectedStates.get(i).booleanValue()) {
                                continue;
                            }
                            JSONObject orderItem = new JSONObject();
                            orderItem.put("OrderId", orderIdArray[k]);
                            // Row data is read from cartItems at the same index i as the tick, so
                            // cartItems must still be the list the ticks were set against.
                            orderItem.put("ServiceLog", car.cartItems.getJSONObject(i).getString("ServiceLog"));
                            orderItem.put("ServiceName", car.cartItems.getJSONObject(i).getString("ServiceName"));
                            orderItem.put("Price", car.cartItems.getJSONObject(i).getString("Price"));
                            orderItem.put("Amount", car.cartItems.getJSONObject(i).getString("Amount"));
                            car.allItems.put(orderItem);
                            k++;
                        }

                        // The whole array is sent as a single JSON string among the launch
                        // parameters.
                        BasicNameValuePair key1 = new BasicNameValuePair("orderList", car.allItems.toString());
                        ActivityLauncher.startWithParams(car.activity, PayOrder.class, new NameValuePair[] {
                            key1
                        });

                    } else {   //提示服务器返回的错误信息
                        ToastUtil.show(car.activity, resultData.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtil.show(car.activity, e.getMessage());
                }
            }
        }

        /**
         * params[0] is the comma-joined cart id string. Any exception, including an unparsable
         * reply, returns null.
         */
        private JSONObject requestSubmitOrder(String... params) {
            try {
                String memberId = UserInfoPrefs.getUserInfo(car.activity, AppKeys.memberIdKey);
                BasicNameValuePair key1 = new BasicNameValuePair("memberid", memberId);
                NameValuePair key2 = SignKeyBuilder.buildKeyParam(car.activity);
                BasicNameValuePair key3 = new BasicNameValuePair("shopCarId", params[0]);
                String s = HttpUtils.request(this.car.activity,
                        "http://203.0.113.1:8010/HuiHuiApple/SubOrder.ashx", key1, key2, key3);
                return new JSONObject(s);
            } catch (Exception e) {
                Log.e("ShopCar", "网络请求失败", e);
                return null;
            }
        }

        final ShopCar car;
        
    }
