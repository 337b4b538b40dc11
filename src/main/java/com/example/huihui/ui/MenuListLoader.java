/*
 * Background task that fetches the menus of one cloud menu class for MyCloudMenuList.
 * doInBackground runs off the main thread: it posts the member id, a signing key and the class id
 * passed to execute, then parses the reply as JSON. onPostExecute runs on the main thread: it
 * closes the shared progress dialog, then either fills the list's child adapter or shows a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

/**
 * 菜单列表
 */
final class MenuListLoader extends AsyncTask {

    final MyCloudMenuList menuList;

    MenuListLoader(MyCloudMenuList menuList) {
        super();
        this.menuList = menuList;
    }

    /**
     * 请求菜单列表
     *
     * @return JSONObject
     */
    private JSONObject requestMenuList(String... params) {
        // Stays null on any failure inside the try, such as an empty params array, a network error
        // or a reply that is not JSON. onPostExecute reports null as a response error.
        JSONObject response = null;

        try {
            String memberId = UserInfoPrefs.getUserInfo(menuList.activity, AppKeys.memberIdKey);

            NameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(menuList.activity);
            NameValuePair cloudMenuClassIdParam = new BasicNameValuePair("cloudMenuClassId", params[0]);

            String result = HttpUtils.request(menuList.activity, "http://203.0.113.10:8010/AppService/CloudMenuList_3.ashx", memberIdParam, keyParam, cloudMenuClassIdParam);

            response = new JSONObject(result);
        } catch (Exception e) {
            Log.e(MyCloudMenuList.TAG, "网络请求失败", e);
        }

        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast succeeds only when execute was given a String array as its argument list;
        // otherwise it throws here, outside the catch in requestMenuList.
        return requestMenuList((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;

        // The dialog is closed before the response is checked, so it closes on success and on each
        // failure path alike.
        DialogHelper.dismiss();

        if (response == null) {
            ToastUtil.show(menuList.activity, menuList.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = response.getBoolean("status");

                if (status) {
                    // A true status stores the MenuList array on menuList and hands the same array
                    // to the child adapter. A missing key throws JSONException, which ends up as a
                    // toast below.
                    menuList.childItems = response.getJSONArray("MenuList");

                    menuList.childAdapter.setItems(menuList.childItems);
                } else {
                    // A false status shows the msg text from the server.
                    ToastUtil.show(menuList.activity, response.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(menuList.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
