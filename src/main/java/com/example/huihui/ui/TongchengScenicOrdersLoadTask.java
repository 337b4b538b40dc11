/*
 * Loads one page of scenic-spot orders in the background and renders it into the
 * TongchengScenicOrders screen. onPreExecute shows a wait dialog. doInBackground posts the page
 * number and the stored account value as bookingMobile, then parses the reply as JSON.
 * onPostExecute dismisses the dialog and replaces or appends list items. orders.pageIndex is
 * shared: page 1 replaces the list, higher pages append, and any failure on a page above 1 steps
 * it back by one.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**异步加载景区订单列表的异步任务*/
final class TongchengScenicOrdersLoadTask extends AsyncTask {
    
	/**
	 * The screen whose adapter, list view, empty layout and pageIndex are read and changed in
	 * onPostExecute.
	 */
	final TongchengScenicOrders orders;
    
    private TongchengScenicOrdersLoadTask(TongchengScenicOrders orders) {
        this.orders = orders;
    }

    /**
     * The byte parameter only distinguishes this package-visible constructor from the private one;
     * its value is ignored.
     */
    TongchengScenicOrdersLoadTask(TongchengScenicOrders orders, byte unused) {
        this(orders);
    }
    
    /**
     * params[0] is the page number as a string. The page size is fixed at 10 and every date,
     * status, serial and name filter is sent empty, so bookingMobile is the only non-empty filter.
     * Any exception, including a body that is not JSON, is logged and becomes null.
     */
    private JSONObject requestOrders(String... params){
    	try {
    		// The value stored under accountKey is what goes out as bookingMobile below.
    		String phone = orders.readString(AppKeys.accountKey);
            NameValuePair pageIndexParams = new BasicNameValuePair("page", params[0]);
            NameValuePair pageSizeParams = new BasicNameValuePair("pageSize", "10");
            NameValuePair createParams = new BasicNameValuePair("cStartDate", "");
            NameValuePair createEndparams = new BasicNameValuePair("cEndDate", "");
            NameValuePair useParams = new BasicNameValuePair("tStartDate", "");
            NameValuePair useParams2 = new BasicNameValuePair("tEndDate", "");
            NameValuePair paramsStaus = new BasicNameValuePair("orderStatus", "");
            NameValuePair paramsStaus2 = new BasicNameValuePair("serialId", "");
            NameValuePair bookingMan = new BasicNameValuePair("bookingMan", "");
            NameValuePair bookingMobile = new BasicNameValuePair("bookingMobile", phone);
            NameValuePair guestName = new BasicNameValuePair("guestName", "");
            NameValuePair guestMobile = new BasicNameValuePair("guestMobile", "");
            // Runs on the background thread; the returned string must hold a JSON object or the
            // constructor below throws into the catch.
            String strResult = HttpUtils.request(orders.activity,
                    "http://221.228.197.77:8014/Scenery/GetTCSceneryOrderList.ashx",
                    pageIndexParams, pageSizeParams,createParams,createEndparams,useParams,useParams2,
                    paramsStaus,paramsStaus2,bookingMan,bookingMobile,guestName,guestMobile
                    );
            return new JSONObject(strResult);
    	}catch (Exception e) {
            Log.e(TongchengScenicOrders.TAG, "网络请求失败", e);
            return null;
        }
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        // The cast succeeds because execute receives a String[] and varargs passes that array
        // through unchanged.
        return requestOrders((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject)result;
        Activity activity = orders.activity;
        // Dismissed before any branch, so the dialog closes on every outcome, including the early
        // return.
        DialogHelper.dismiss();

        if (json == null) {
            // Page 1 is never decremented, so pageIndex cannot drop below 1 from here.
            if (orders.pageIndex > 1) {
                // 页码回退
                orders.pageIndex--;
            }
            ToastUtil.show(
                    orders.activity,
                    orders.activity.getString(R.string.message_response_error));
        } else {
            try {
                // A missing or non-boolean status throws JSONException and goes to the catch
                // block.
                if (json.getBoolean("status")) {
                    // getJSONArray throws rather than returning null when tcOrderList is missing
                    // or not an array, which also lands in the catch block.
                    JSONArray array = json.getJSONArray("tcOrderList");
                    if (orders.pageIndex == 1) {
                        // An empty first page clears the adapter, hides and disables the list,
                        // stops pull-to-load and shows noScenicLayout. The return skips the
                        // re-enable at the end.
                        if (array == null || array.length() == 0) {
                            // 没有订单，清空列表并显示无数据界面
                            orders.orderAdapter.clear();
                            orders.listView.setEnabled(false);
                            orders.listView.setPullLoadEnabled(false);
                            orders.listView.setVisibility(View.GONE);
                            orders.noScenicLayout.setVisibility(View.VISIBLE);

                            return;
                        }
                        /** 有订单，界面处于显示状态  */
                        orders.listView.setVisibility(View.VISIBLE);
                        orders.noScenicLayout.setVisibility(View.GONE);
                        // Page 1 replaces the adapter contents; later pages use addItems and
                        // append.
                        orders.orderAdapter.setItems(array);
                    } else {
                        // An empty later page leaves the items as they are and steps pageIndex
                        // back, for example from 3 to 2.
                        if (array == null || array.length() == 0) {
                            // 页码回退
                            orders.pageIndex--;
                        } else {
                            orders.orderAdapter.addItems(array);
                        }
                    }
                    // Reached for every successful reply except an empty first page.
                    orders.listView.setPullLoadEnabled(true);
                    orders.listView.setEnabled(true);
                } else {
                	// When status is false, the server's msg is shown after the same page
                	// rollback.
                	if (orders.pageIndex > 1) {
                        // 页码回退
                		orders.pageIndex--;
                    }
                	ToastUtil.show(
                            orders.activity,
                            json.getString("msg"));
                }
            }catch (JSONException e) {
            	// A parse error rolls back the page the same way and shows the exception message.
            	if (orders.pageIndex > 1) {
                    // 页码回退
            		orders.pageIndex--;
                }
            	ToastUtil.show(
                        orders.activity, e.getMessage());
            }
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; it is closed by the DialogHelper.dismiss
        // call in onPostExecute.
        DialogHelper.show2(
        		orders.activity,
                orders.activity.getString(R.string.message_title_tip),
                orders.activity.getString(R.string.message_wait_load_data));
    }
}
