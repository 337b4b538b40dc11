/*
 * Fetches a merchant's menu categories in the background and sets up the cloud menu screen from
 * them. On success it replaces the static ActivityCloudMenuList.cartItems with one empty MenuList
 * holder per category, in category order, so the shared cart is indexed like rootItems. It then
 * hands the categories to the static root adapter and starts CloudMenuListTask2. A null reply or
 * false status ends in a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CloudMenuListTask3 extends AsyncTask {

        CloudMenuListTask3(ActivityCloudMenuList menuList) {
            this.menuList = menuList;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return fetchMenuClassList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            JSONObject resultData = (JSONObject) result;

            // Closes any DialogHelper dialog; this task opens none itself.
            DialogHelper.dismiss();

            if (resultData == null) {
                ToastUtil.show(menuList.activity, menuList.activity.getString(R.string.message_response_error));
                return;
            }

            try {
                if (resultData.getBoolean("status")) {
                    // 清空购物车数据
                    ActivityCloudMenuList.cartItems = new JSONArray();
                    // Reset together with the cart, so the total matches the now empty cart.
                    MenuListAdapter.totalPrice = 0;

                    // A missing MenuClassList key throws, and the catch reports it rather than
                    // showing an empty menu.
                    menuList.rootItems = resultData.getJSONArray("MenuClassList");
                    // An empty list shows the no-menu view instead, and cartItems stays an empty
                    // array.
                    if (menuList.rootItems != null && menuList.rootItems.length() != 0) {
                        menuList.listLayout.setVisibility(View.VISIBLE);
                        menuList.noAllMenuView.setVisibility(View.GONE);

                        // 初始化购物车数据结构
                        for (int i = 0; i < menuList.rootItems.length(); i++) {
                            // Example: three categories give cartItems [{MenuList:[]},
                            // {MenuList:[]}, {MenuList:[]}], one slot per category position.
                            JSONArray menuItems = new JSONArray();
                            JSONObject categoryObj = new JSONObject();
                            categoryObj.put("MenuList", menuItems);
                            ActivityCloudMenuList.cartItems.put(categoryObj);
                        }

                        ActivityCloudMenuList.rootAdapter.setMenuClasses(menuList.rootItems);

                        // The first category's CloudMenuClassID is stored in shopName before
                        // CloudMenuListTask2 is started.
                        menuList.shopName = menuList.rootItems.getJSONObject(0).getString("CloudMenuClassID");
                        new CloudMenuListTask2(menuList, (byte) 0).execute(new String[0]);
                    } else {
                        menuList.listLayout.setVisibility(View.GONE);
                        menuList.noAllMenuView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(menuList.activity, resultData.getString("msg"));
                }
            } catch (JSONException e1) {
                ToastUtil.show(menuList.activity, e1.getMessage());
            }
        }

        /**
         * Sends the member id, the signing key and merchantId. Any failure, whether network or
         * parsing, returns null, which onPostExecute reports as a response error.
         */
        private JSONObject fetchMenuClassList() {
            try {
                String memberId = UserInfoPrefs.getUserInfo(menuList.activity, AppKeys.memberIdKey);

                BasicNameValuePair key1 = new BasicNameValuePair("memberid", memberId);
                NameValuePair key2 = SignKeyBuilder.buildKeyParam(menuList.activity);
                BasicNameValuePair key3 = new BasicNameValuePair("merchantId", menuList.merchantId);

                String responseText = HttpUtils.request(menuList.activity,
                        "http://203.0.113.1:8010/HuiHuiApple/GetCloudMenuClassList_1.ashx", key1, key2, key3);
                return new JSONObject(responseText);
            } catch (Exception e) {
                Log.e(ActivityCloudMenuList.TAG, "网络请求失败", e);
                return null;
            }
        }

        final ActivityCloudMenuList menuList;
    }
