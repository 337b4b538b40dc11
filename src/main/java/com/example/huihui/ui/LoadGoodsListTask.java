/*
 * Loads the panic-buy goods list for the current member in the background and shows the result in
 * the list owned by PanicBuyingGoods. onPreExecute opens a wait dialog, doInBackground posts the
 * member id and a sign parameter and parses the reply, and onPostExecute closes the dialog and
 * then fills, appends to or empties the list. The shared pageNumber field decides whether the
 * reply replaces the list (page 1) or is appended. Failed replies, and empty pages after the
 * first, step that field back by one.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class LoadGoodsListTask extends AsyncTask {

        final  PanicBuyingGoods goods;

        LoadGoodsListTask(PanicBuyingGoods goods) {
            this.goods = goods;
        }

        /**
         * Returns the parsed reply, or null when the request or the JSON parsing throws; the error
         * is logged, and onPostExecute treats null as a failed response.
         */
        private JSONObject loadGoodsList() {
            try {
                String memberId = UserInfoPrefs.getUserInfo(goods.activity, AppKeys.memberIdKey);
                NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
                NameValuePair signParam = SignKeyBuilder.buildKeyParam(goods.activity);

                String response = HttpUtils.request(goods.activity, "http://203.0.113.10:8010/HuiHuiApple/WisdomBuyList.ashx", memberIdParam, signParam);
                return new JSONObject(response);
            } catch (Exception e) {
                Log.e(PanicBuyingGoods.class.getSimpleName(), "网络请求失败", e);

                return null;
            }
        }

        /**
         * Runs off the UI thread; the params passed to execute are ignored.
         */
        @Override
        protected final Object doInBackground(Object[] params) {

            return loadGoodsList();
        }
        
        /**
         * Runs on the UI thread after the load; the wait dialog is dismissed first on every path.
         */
        @Override
        protected final void onPostExecute(Object result) {
            JSONObject jsonObject = (JSONObject) result;
            
            DialogHelper.dismiss();
            // For a null reply, pageNumber drops by one only when it is above 1, so 3 becomes 2
            // while 1 stays 1; a generic error toast follows.
            if (jsonObject == null) {
                if (goods.pageNumber > 1) {
                    goods.pageNumber--;
                }
                ToastUtil.show(goods.activity, goods.activity.getString(R.string.message_response_error));
            } else {
                try {
                    if (jsonObject.getBoolean("status")) {
                        JSONArray panicBuyingGoods = jsonObject.getJSONArray("PanicBuyGoodList");
                        // Page 1 replaces the adapter data; any later page is appended to it.
                        if (goods.pageNumber == 1) {
                            // 第一页的项目为0则表示没有找到
                            if (panicBuyingGoods == null || panicBuyingGoods.length() == 0) {
                                goods.goodsAdapter.clearData();
                                goods.listView.setEnabled(false);
                                goods.listView.setPullLoadEnabled(false);
                                goods.listView.setVisibility(View.GONE);
                                goods.emptyLayout.setVisibility(View.VISIBLE);
                                // Returning here skips the re-enabling below, so an empty first
                                // page leaves the list disabled and hidden behind the empty
                                // layout.
                                return;
                            } else {
                                goods.listView.setVisibility(View.VISIBLE);
                                goods.emptyLayout.setVisibility(View.GONE);
                                goods.goodsAdapter.setData(panicBuyingGoods);
                            }
                        } else {
                            if (panicBuyingGoods == null || panicBuyingGoods.length() == 0) {
                                // 最后一页时则恢复页数，以免调用后再次调用导致丢失信息
                                goods.pageNumber--;
                            } else {
                                goods.goodsAdapter.appendData(panicBuyingGoods);
                            }
                        }

                        // Reached after a non-empty first page or after any later page, so
                        // pull-to-load and the list are switched back on in those cases.
                        goods.listView.setPullLoadEnabled(true);
                        goods.listView.setEnabled(true);
                    } else {
                        // When status is false, the page number gets the same rollback as for a
                        // null reply, and then the server's msg text is toasted.
                        if (goods.pageNumber > 1) {
                            goods.pageNumber--;
                        }
                        
                        ToastUtil.show(goods.activity, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing status, PanicBuyGoodList or msg field ends up here; the page
                    // rollback matches the other failure paths and the exception message is
                    // toasted.
                    if (goods.pageNumber > 1) {
                        goods.pageNumber--;
                    }
                    
                    ToastUtil.show(goods.activity, e.getMessage());
                }
            }
        }
        
        /**
         * Shows the wait dialog on the UI thread before the request starts; onPostExecute
         * dismisses it.
         */
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            final Activity activity = goods.activity;
            DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_data));
        }

    }
