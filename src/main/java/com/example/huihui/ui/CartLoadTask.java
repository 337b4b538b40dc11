/*
 * Loads the member's cart from the server and rebuilds the cart screen from it. On success it
 * stores the rows in ShopCar.cartItems and the adapter. It also refills OrderAdapter2's static
 * selectedStates and selectedIds with one unticked state and one cart id per row, in row order.
 * The checkout, delete and select-all code uses those lists by the same index as cartItems. An
 * empty cart hides the list and shows the empty layout.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class CartLoadTask  extends AsyncTask {

        CartLoadTask(ShopCar car) {
            this.car = car;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return requestCartList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            JSONObject resultData = (JSONObject) result;

            // Closes any DialogHelper dialog; this task opens none of its own.
            DialogHelper.dismiss();

            if (resultData == null) {
                ToastUtil.show(car.activity, car.activity.getString(R.string.message_response_error));
            } else {
                try {
                    if (resultData.getBoolean("status")) {
                        // Every row comes back unticked, so the total starts again at 0 and is shown; the
                        // rows are drawn afresh, so that no reused row's old tick takes its amount off again.
                        OrderAdapter2.totalPrice = 0.0D;
                        car.priceSumView.setText(String.format("%.2f", OrderAdapter2.totalPrice));
                        car.listView.setAdapter(car.cartAdapter);
                        // getJSONArray throws when shopCarInfo is missing, so that case goes to
                        // the catch rather than the empty-cart branch.
                        car.cartItems = resultData.getJSONArray("shopCarInfo");
                        if (car.cartItems != null && car.cartItems.length() != 0) {
                            car.cartLayout.setVisibility(View.VISIBLE);
                            car.emptyLayout.setVisibility(View.GONE);
                            car.cartAdapter.setItems(car.cartItems);
                            // The lists are cleared before refilling so they match the new rows
                            // exactly. Example: 3 rows give selectedStates [false, false, false]
                            // and their three ShopCarId values.
                            OrderAdapter2.selectedStates.clear();
                            OrderAdapter2.selectedIds.clear();
                            for (int i = 0; i < car.cartItems.length(); i++) {
                            	OrderAdapter2.selectedStates.add(Boolean.valueOf(false));
                            	OrderAdapter2.selectedIds.add(car.cartItems.getJSONObject(i).getString("ShopCarId"));
                            }
                            // Unticks select-all to match the all-false states just added.
                            car.selectAllBox.setChecked(false);
                            car.listView.setPullLoadEnabled(true);
                            car.listView.setEnabled(true);
                        } else {
                            // Clears the adapter and disables both the list and pull-loading, so
                            // an empty cart cannot be scrolled or paged.
                            car.cartAdapter.clear();
                            car.listView.setEnabled(false);
                            car.listView.setPullLoadEnabled(false);
                            car.cartLayout.setVisibility(View.GONE);
                            car.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed reply steps pageIndex back by one but never below 1 (3 becomes
                        // 2, 1 stays 1) and keeps the rows already on screen.
                        if (car.pageIndex > 1) {
                            car.pageIndex--;
                        }
                        ToastUtil.show(car.activity, resultData.getString("msg"));
                    }
                } catch (JSONException e1) {
                    // A parsing error steps pageIndex back in the same way as a false status.
                    if (car.pageIndex > 1) {
                        car.pageIndex--;
                    }
                    ToastUtil.show(car.activity, e1.getMessage());
                }
            }
        }

        /**
         * Sends only the member id and the signing key; no page number is included.
         */
        private JSONObject requestCartList() {
            try {
                String memberId = UserInfoPrefs.getUserInfo(car.activity, AppKeys.memberIdKey);
                BasicNameValuePair key1 = new BasicNameValuePair("memberid", memberId);
                NameValuePair key2 = SignKeyBuilder.buildKeyParam(car.activity);
                String s = HttpUtils.request(this.car.activity,
                        "http://203.0.113.1:8010/HuiHuiApple/BuyCarList.ashx", key1, key2);
                return new JSONObject(s);
            } catch (Exception e) {
                Log.e("ShopCar", "网络请求失败", e);
                return null;
            }
        }

        private ShopCar car;

    }
