/*
 * Submits a new menu item to the server off the UI thread and reports the outcome on the owning
 * MyCloudMenuAdd screen. onPreExecute shows a wait dialog. doInBackground hands its string
 * arguments to requestAddMenu, which builds the form fields and one image part and parses the
 * reply as JSON. onPostExecute closes the dialog and shows the server message. When the status is
 * true it also reloads the child categories for the item's class and closes the screen.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

final class AddMenuTask extends AsyncTask {
    
    final MyCloudMenuAdd menu;
    
    private AddMenuTask(MyCloudMenuAdd menu) {
        this.menu = menu;
    }

    /**
     * The byte argument is ignored; it only gives package code a constructor that delegates to the
     * private one.
     */
    AddMenuTask(MyCloudMenuAdd menu, byte unused) {
        this(menu);
    }
    
    /**
     * The arguments must form a String[] of at least 20 entries in the order requestAddMenu reads
     * them; a shorter array throws inside that method, is caught there, and yields null.
     */
    @Override protected final Object doInBackground(Object... params) {
        return requestAddMenu((String[]) params);
    }

    @Override protected final void onPostExecute(Object result) {
        // A null result means the request or the JSON parse failed, so only the generic
        // response-error text is shown.
        JSONObject jsonObject = (JSONObject) result;
        DialogHelper.dismiss();
        if (jsonObject == null) {
            ToastUtil.show(menu.activity, menu.activity.getString(R.string.message_response_error));
        } else {
            try {
                // A reply without a boolean "status" throws JSONException, and the exception
                // message is shown instead.
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    ToastUtil.show(menu.activity, jsonObject.getString("msg"));
                    // The category list is reloaded before the screen finishes, so the list page
                    // already holds the new item when it comes back.
                    menu.menuListPage.loadChildCategories(menu.menuClassId);
                    menu.finish();
                } else {
                    ToastUtil.show(menu.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(menu.activity, e.getMessage());
            }
        }
    }

    @Override protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(menu.activity, menu.activity.getString(R.string.message_title_tip), menu.activity.getString(R.string.message_wait_load_data));
    }

    /**
     * Sends the member ID from the stored user info, the key parameter from SignKeyBuilder and
     * twenty positional fields mapped by index to form names. For example, params[0] becomes
     * menuClassId, params[2] menuPrice and params[19] xzDays.
     */
    private JSONObject requestAddMenu(String... params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(menu.activity, AppKeys.memberIdKey);
            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(menu.activity);
            NameValuePair addMenuClass = new BasicNameValuePair("menuClassId", params[0]);
            NameValuePair name = new BasicNameValuePair("menuName", params[1]);
            NameValuePair price = new BasicNameValuePair("menuPrice", params[2]);
            NameValuePair shopIds = new BasicNameValuePair("merchantShopId", params[3]);
            NameValuePair isInside = new BasicNameValuePair("isInside", params[4]);
            NameValuePair grade = new BasicNameValuePair("vipCardGradeID", params[5]);
            NameValuePair xgHas = new BasicNameValuePair("isXG", params[6]);
            NameValuePair xgAll = new BasicNameValuePair("xgAmountTotal", params[7]);
            NameValuePair xgOne = new BasicNameValuePair("xgAmount", params[8]);
            NameValuePair ddxfFee = new BasicNameValuePair("isDDXF", params[9]);
            NameValuePair homeDelivery = new BasicNameValuePair("isHomeDelivery", params[10]);
            NameValuePair fee = new BasicNameValuePair("packingPrice", params[11]);
            NameValuePair highGrade = new BasicNameValuePair("isZCVIPCardGrade", params[12]);
            NameValuePair priceBj = new BasicNameValuePair("menuPrices", params[13]);
            NameValuePair description = new BasicNameValuePair("description", params[14]);
            NameValuePair attribute = new BasicNameValuePair("zdyParameter", params[15]);
            NameValuePair priceCC = new BasicNameValuePair("menuPriceCC", params[16]);
            NameValuePair isZCTJ = new BasicNameValuePair("isZCTJ", params[17]);
            NameValuePair isXZPL = new BasicNameValuePair("isXZPL", params[18]);
            NameValuePair xzDays = new BasicNameValuePair("xzDays", params[19]);
            
            // The request has one file part named "menuImage", read from the fixed path
            // MyCloudMenuAdd.CONFIG_IMAGE_PATH.
            List<Map<String, String>> imageList = new ArrayList<Map<String, String>>();
            Map<String, String> iamge = new HashMap<String, String>();
            iamge.put("name", "menuImage");
            iamge.put("path", MyCloudMenuAdd.CONFIG_IMAGE_PATH);
            imageList.add(iamge);
            String json = HttpUtils.request(menu.activity, "http://203.0.113.10:8010/MenuService/AddCloudMenu_3.ashx", imageList,
            		memberIdParam, keyParam, addMenuClass, name, price, shopIds, isInside, grade, xgHas, xgAll, xgOne, ddxfFee, homeDelivery, fee, highGrade, priceBj, description, attribute, priceCC, isZCTJ, isXZPL, xzDays);
            // A reply that is not valid JSON throws here and ends in the catch block below.
            result = new JSONObject(json);
        } catch (Exception e) {
            // Any failure, including a network error, a missing argument or a bad JSON reply, is
            // logged and returns null, which onPostExecute reports as a response error.
            Log.e(MyCloudMenuAdd.TAG, "网络请求失败", e);
        }
        
        return result;
    }
}
